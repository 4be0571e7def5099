package collections

/** The empty read-only map, as a type with its INSTANCE (Kotlin's own EmptyMap is private to the stdlib). */
object EmptyMap : Map<Any?, Nothing> by emptyMap(), java.io.Serializable {

    override fun equals(other: Any?): Boolean = other is Map<*, *> && other.isEmpty()

    override fun hashCode(): Int = 0

    override fun toString(): String = "{}"
}
