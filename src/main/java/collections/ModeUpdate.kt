package collections

/** A joinToString transform of TextBatchSender: each index of the batch gets the same number (kind 5 the mode, 6 the count). */
class ModeUpdate(private val value: Int, private val kind: Int) : (Any?) -> String {
    override fun invoke(index: Any?): String = value.toString()
}
