package app.enums

import java.io.Serializable

class EnumEntriesSerialized<E : Enum<E>>(entries: Array<E>) : Serializable {
    val enumClass: Class<*>

    init {
        // An array's class always has a component type, so the assertion cannot fail here.
        enumClass = entries.javaClass.getComponentType()!!
    }

    /**
     * [EnumEntriesList] class is serialized without its elements, therefore on deserialization we restore it by building a new [EnumEntriesList].
     * As a contract, we serialize the enum class to be able to restore the entries.
     */
    @Suppress("UNCHECKED_CAST")
    private fun readResolve(): Any {
        // Entries come from the enum's constants at read time, so they match the current enum
        // rather than the one that was written.
        return EnumEntriesList(enumClass.getEnumConstants() as Array<E>)
    }

    companion object {
        private const val serialVersionUID: Long = 0L
    }
}
