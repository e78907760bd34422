package schema

/** A key of a cached schema value. */
class SchemaKey(@JvmField val name: String) {
    override fun equals(other: Any?): Boolean = other is SchemaKey && other.name == name
    override fun hashCode(): Int = name.hashCode()
}
