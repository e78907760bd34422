/*
 * Flattens a REST Export into an ExportModel. Top-level fields are copied across, and the nested
 * filter lists (accounts, locations, and the categories and tags of expenses and incomes) are
 * lifted to top-level properties.
 */
package export

import com.telbelia.api.rest.model.Export

object ExportMapper {
    /**
     * Export's data field becomes exportData; downloaded and fileUri are not set here and keep
     * their defaults of false and null.
     */
    fun toModel(e: Export): ExportModel =
        with(e) {
            // The ?. chains give null for each filter-derived list when filters, or its expenses
            // or incomes part, is null, instead of throwing.
            ExportModel(
                id = id,
                resources = resources,
                formats = formats,
                accounts = filters?.accounts,
                _accounts = filters?._accounts,
                expenseCategories = filters?.expenses?.categories,
                _expenseCategories = filters?.expenses?._categories,
                expenseTags = filters?.expenses?.tags,
                _expenseTags = filters?.expenses?._tags,
                incomeCategories = filters?.incomes?.categories,
                _incomeCategories = filters?.incomes?._categories,
                incomeTags = filters?.incomes?.tags,
                _incomeTags = filters?.incomes?._tags,
                locations = filters?.locations,
                _locations = filters?._locations,
                from = from,
                to = to,
                created = created,
                modified = modified,
                status = status,
                type = type,
                seen = seen,
                exportData = data,
            )
        }
}
