package construction

/** Makes an empty EnumMap of the type it was made for. */
interface InstanceCreator {
    fun createEnumMap(): Any
}
