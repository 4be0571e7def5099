package collections

/**
 * The kotlin.collections functions on Iterable/List that R8 outlined, under the names and argument
 * orders their callers use. `mask` arguments are the `$default` bit masks: a set bit takes the default.
 */
object CollectionUtils {

    @JvmField
    val LIST: List<Nothing> = emptyList()

    @JvmField
    val EMPTY: List<Nothing> = LIST

    @JvmStatic
    fun <T> addAll(target: MutableCollection<in T>, elements: Iterable<T>): Boolean = target.addAll(elements)

    @JvmStatic
    fun <T> addAllTo(target: MutableCollection<in T>, elements: Sequence<T>): Boolean = target.addAll(elements)

    @JvmStatic
    fun <T> setModifiers(target: MutableCollection<in T>, elements: Array<out T>): Boolean = target.addAll(elements)

    @JvmStatic
    fun <T> removeIf(list: MutableList<T>, predicate: (T) -> Boolean): Boolean = list.removeAll(predicate)

    @JvmStatic
    fun sizeOrDefault(items: Iterable<*>): Int = if (items is Collection<*>) items.size else 10

    @JvmStatic
    fun collectionSizeOrDefault(items: Iterable<*>): Int = sizeOrDefault(items)

    @JvmStatic
    fun sizeOf(items: Iterable<*>): Int = sizeOrDefault(items)

    @JvmStatic
    fun isList(value: Any?): Boolean = value is MutableList<*>

    @JvmStatic
    fun isMutableList(value: Any?): Boolean = value is MutableList<*>

    @JvmStatic
    fun <T> of(element: T): List<T> = listOf(element)

    @JvmStatic
    fun <T> listOf(element: T): List<T> = kotlin.collections.listOf(element)

    @JvmStatic
    fun <T : Any> listOfNotNull(element: T?): List<T> = kotlin.collections.listOfNotNull(element)

    @JvmStatic
    fun <T : Any> listOfNotNull(vararg elements: T?): List<T> = kotlin.collections.listOfNotNull(*elements)

    /** Finishes a list filled through a builder: the list itself, read-only from here on. */
    @JvmStatic
    fun <E> build(builder: List<E>): List<E> = builder

    @JvmStatic
    fun <T> first(items: Iterable<T>): T = items.first()

    @JvmStatic
    fun <T> firstElement(items: Iterable<T>): T = items.first()

    @JvmStatic
    fun <T> firstOrNull(items: Iterable<T>): T? = items.firstOrNull()

    @JvmStatic
    fun <T> last(list: List<T>): T = list.last()

    @JvmStatic
    fun <T> lastOrNull(list: List<T>): T? = list.lastOrNull()

    @JvmStatic
    fun <T> getOrNull(index: Int, list: List<T>): T? = list.getOrNull(index)

    @JvmStatic
    fun <T : Comparable<T>> minOrNull(items: Iterable<T>): T? = items.minOrNull()

    @JvmStatic
    fun <T> distinct(items: Iterable<T>): List<T> = items.distinct()

    @JvmStatic
    fun <T> dropFirst(items: Iterable<T>): List<T> = items.drop(1)

    @JvmStatic
    fun <T> take(items: Iterable<T>, n: Int): List<T> = items.take(n)

    @JvmStatic
    fun <T> take(n: Int, items: Iterable<T>): List<T> = items.take(n)

    @JvmStatic
    fun <T> limit(items: Iterable<T>, n: Int): List<T> = items.take(n)

    @JvmStatic
    fun <T> takeLast(n: Int, list: List<T>): List<T> = list.takeLast(n)

    @JvmStatic
    fun <T> sortedWith(items: Iterable<T>, comparator: Comparator<in T>): List<T> = items.sortedWith(comparator)

    @JvmStatic
    fun <T> plus(items: Collection<T>, elements: Iterable<T>): ArrayList<T> = ArrayList(items).apply { addAll(elements) }

    @JvmStatic
    fun <T> plusElement(items: Collection<T>, element: T): ArrayList<T> = ArrayList(items).apply { add(element) }

    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()

    @JvmStatic
    fun <T> toArrayList(items: Iterable<T>): ArrayList<T> = items.toCollection(ArrayList())

    @JvmStatic
    fun <T> joinToString(
        items: Iterable<T>,
        separator: CharSequence?,
        prefix: CharSequence?,
        postfix: CharSequence?,
        transform: ((T) -> CharSequence)?,
        mask: Int
    ): String = items.joinToString(
        if (mask and 1 != 0) ", " else separator!!,
        if (mask and 2 != 0) "" else prefix!!,
        if (mask and 4 != 0) "" else postfix!!,
        transform = if (mask and 32 != 0) null else transform
    )

    @JvmStatic
    fun <T> joinEntries(
        items: Iterable<T>,
        separator: CharSequence?,
        prefix: CharSequence?,
        postfix: CharSequence?,
        transform: ((T) -> CharSequence)?,
        mask: Int
    ): String = joinToString(items, separator, prefix, postfix, transform, mask)
}
