/*
 * Value holder for one budget part that is compared, hashed and printed by type, key, params and
 * count, so parts built from equal values are interchangeable as map or set keys.
 */
package app.budget

class BudgetPart(
    val type: String,
    val key: String?,
    params: ArrayList<String>?,
    val count: Int?,
) {
    /**
     * Exposes the caller's list through a read-only List type; params compare by elements, and
     * null params equal only null.
     */
    val params: List<String>? = params

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BudgetPart) return false

        return type == other.type &&
            key == other.key &&
            params == other.params &&
            count == other.count
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (key?.hashCode() ?: 0)
        result = 31 * result + (params?.hashCode() ?: 0)
        result = 31 * result + (count?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BudgetPart(type=$type, key=$key, params=$params, count=$count)"
    }
}
