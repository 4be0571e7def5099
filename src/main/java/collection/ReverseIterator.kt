package collection

/** Walks [listIterator] backwards; callers may step the list iterator themselves. */
class ReverseIterator<T>(@JvmField val listIterator: ListIterator<T>) : Iterator<T> {

    override fun hasNext(): Boolean = listIterator.hasPrevious()

    override fun next(): T = listIterator.previous()
}
