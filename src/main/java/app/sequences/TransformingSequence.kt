package app.sequences

/** A sequence mapping each element of [source] through [transformer] (R8's merged class; callers pass kind 2). */
class TransformingSequence(
    kind: Int,
    private val transformer: (Any?) -> Any?,
    private val source: kotlin.sequences.Sequence<Any?>
) : kotlin.sequences.Sequence<Any?> {

    override fun iterator(): Iterator<Any?> = source.map(transformer).iterator()
}
