package app.sequences

/** kotlin.sequences.joinToString with only the separator given. */
object SequenceOps {

    @JvmStatic
    fun join(sequence: kotlin.sequences.Sequence<*>, separator: CharSequence): String = sequence.joinToString(separator)
}
