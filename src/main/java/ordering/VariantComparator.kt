package ordering

import errors.ErrorReportData

/** Orders error reports by their own order (newest first); kind 5 is the one in use. */
class VariantComparator(private val kind: Int) : Comparator<ErrorReportData> {
    override fun compare(a: ErrorReportData, b: ErrorReportData): Int = a.compareTo(b)
}
