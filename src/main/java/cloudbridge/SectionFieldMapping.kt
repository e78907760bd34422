/*
 * Pairs an optional section with a field for equality and hashing; toString labels it
 * SectionCustomEventFieldMapping.
 */
package cloudbridge

class SectionFieldMapping(
    val section: Section?,
    val field: ImagesTable
) {
    override fun toString(): String {
        return "SectionCustomEventFieldMapping(section=$section, field=$field)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SectionFieldMapping) return false

        // Both members are compared by reference, so mappings match only when they hold the same
        // section and field objects.
        val that = other as SectionFieldMapping?

        if (this.section !== that!!.section) return false
        if (this.field !== that.field) return false

        return true
    }

    override fun hashCode(): Int {
        // A null section contributes 0 before the field's hash is mixed in.
        var result = if (section != null) section.hashCode() else 0
        result = 31 * result + field.hashCode()

        return result
    }
}
