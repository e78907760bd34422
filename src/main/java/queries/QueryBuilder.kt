package queries

import filters.BudgetFilter

/** Builds the selection of a budget query. */
object QueryBuilder {
    @JvmStatic
    fun build(filter: BudgetFilter): String {
        val parts = ArrayList<String>()
        if (filter.accountIds.isNotEmpty()) parts.add("account IN (" + filter.accountIds.joinToString(",") { "'" + it.replace("'", "''") + "'" } + ")")
        if (filter.categoryIds.isNotEmpty()) parts.add("category IN (" + filter.categoryIds.joinToString(",") { "'" + it.replace("'", "''") + "'" } + ")")
        return parts.joinToString(" AND ")
    }
}
