package collections

/** The kotlin.collections map builders R8 outlined; each keeps the pairs' order, as Kotlin's mapOf does. */
object MapUtils {

    @JvmStatic
    fun <K, V> linkedMapOf(vararg pairs: Pair<K, V>): LinkedHashMap<K, V> = kotlin.collections.linkedMapOf(*pairs)

    @JvmStatic
    fun <K, V> mapOf(vararg pairs: Pair<K, V>): LinkedHashMap<K, V> = linkedMapOf(*pairs)

    @JvmStatic
    fun <K, V> ofPairs(vararg pairs: Pair<K, V>): LinkedHashMap<K, V> = linkedMapOf(*pairs)

    @JvmStatic
    fun <K, V> toLinkedMap(pairs: Array<out Pair<K, V>>): LinkedHashMap<K, V> = linkedMapOf(*pairs)

    @JvmStatic
    fun <K, V> plus(map: Map<out K, V>, other: Map<out K, V>): LinkedHashMap<K, V> = LinkedHashMap(map).apply { putAll(other) }

    /** Initial capacity of a hash map or set that will hold [expectedSize] entries without rehashing. */
    @JvmStatic
    fun capacityFor(expectedSize: Int): Int = when {
        expectedSize < 0 -> expectedSize
        expectedSize < 3 -> expectedSize + 1
        expectedSize < (1 shl 30) -> (expectedSize / 0.75F + 1.0F).toInt()
        else -> Int.MAX_VALUE
    }
}
