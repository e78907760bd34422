package export.ui;

/**
 * The scope of an export or report filter. Saved settings store the ordinal, so the order stays.
 */
public enum ExportStatus {
    ALL,
    ALL_EXPENSES,
    EXPENSE_CATEGORIES,
    ALL_EXPENSES_EXCEPT_CATEGORIES,
    EXPENSE_TAGS,
    ALL_EXPENSES_EXCEPT_TAGS,
    ALL_INCOMES,
    INCOME_CATEGORIES,
    ALL_INCOMES_EXCEPT_CATEGORIES,
    INCOME_TAGS,
    ALL_INCOMES_EXCEPT_TAGS,
    LOCATIONS,
    EXCEPT_LOCATIONS
}
