package app.iter

/** Iterates a list by index (R8's merged iterator class; [kind] selects it, callers pass 1). */
class IndexIterator(kind: Int, private val list: List<*>) : Iterator<Any?> {

    private var index = 0

    override fun hasNext(): Boolean = index < list.size

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        return list[index++]
    }
}
