package collection

/** A list read from its last element to its first. */
class ReverseIterable<T>(private val list: List<T>) : Iterable<T> {

    override fun iterator(): ReverseIterator<T> = ReverseIterator(list.listIterator(list.size))
}
