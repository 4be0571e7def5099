package ranges

/** The ints from [first] to [last], both included; its iterator shows [IntSpanIterator.hasNext] as a field. */
class IntSpan(private val first: Int, private val last: Int) : Iterable<Int> {

    override fun iterator(): IntSpanIterator = IntSpanIterator(first, last)
}
