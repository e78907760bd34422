package entry

/**
 * Outcome of checking a split against the entry's total. OK comes first: callers treat ordinal 0
 * as "save" and the others as warnings to confirm.
 */
enum class SplitResult {
    OK,
    LESS_THAN_TOTAL,
    MORE_THAN_TOTAL,
    LESS_THAN_TWO_ENTRIES;

    companion object {
        @JvmField val PARTIAL_OK = LESS_THAN_TOTAL
        @JvmField val OVERFLOW = MORE_THAN_TOTAL
        @JvmField val PARTIAL_ZERO = LESS_THAN_TWO_ENTRIES
    }
}

typealias SplitValidationResult = SplitResult
