package prefs

/** The name of a stored field. */
class FieldName(val name: String) {
    override fun toString(): String = name
}
