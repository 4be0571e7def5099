package ranges

/** Steps through an [IntSpan]; callers read [hasNext] as a field. */
class IntSpanIterator(first: Int, private val last: Int) : IntIterator() {

    @JvmField
    var hasNext: Boolean = first <= last

    private var next = first

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        if (!hasNext) throw NoSuchElementException()
        val value = next
        if (value == last) hasNext = false else next++
        return value
    }
}
