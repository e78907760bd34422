package periods

import app.budget.PeriodCalculator
import app.listeners.SessionManager
import app.planning.chart.BarEntry
import app.time.DateValue
import app.util.pair.ValuePair
import com.telbelia.api.rest.model.PlanningItem

/** The placeholder bars the planning chart shows while a range of periods loads. */
object PeriodEntries {
    /** Index of the period that holds the date the entries are built from. */
    private const val FIRST_INDEX = -24

    /**
     * One bar per index from startIndex to endIndex. Index -24 is the financial month that holds
     * from, each index after it the next month; each bar's tag is a planning item with the month's
     * from and to dates, which the chart's labels read.
     */
    @JvmStatic
    fun buildEntries(
        calculator: PeriodCalculator,
        session: SessionManager,
        timespanType: Int,
        from: DateValue,
        startIndex: Int,
        endIndex: Int
    ): ArrayList<BarEntry> {
        val day = session.currentUser.getStartDay()
        val window = getLoadAroundWindow(timespanType)
        val height = getChunkSpan(window.first as Int, window.second as Int, timespanType)
        var month = calculator.financialMonthRange(from, day, from)
        for (step in FIRST_INDEX until startIndex) {
            month = calculator.nextRange(month.first as DateValue, day, month.first as DateValue)
        }
        val entries = ArrayList<BarEntry>()
        for (index in startIndex..endIndex) {
            val item = PlanningItem()
            item.from = (month.first as DateValue).toString("yyyy-MM-dd")
            item.to = (month.second as DateValue).toString("yyyy-MM-dd")
            entries.add(BarEntry(index, height, item))
            month = calculator.nextRange(month.first as DateValue, day, month.first as DateValue)
        }
        return entries
    }

    /** The heights loading bars of a chart type may take: from 0 to the top of its loading scale. */
    @JvmStatic
    fun getLoadAroundWindow(timespanType: Int): ValuePair = when (timespanType) {
        1 -> ValuePair(0, 2000)
        2, 3 -> ValuePair(0, 3000)
        else -> ValuePair(0, 20_000)
    }

    /** The height of a loading bar: half way up the window, the same for every chart type. */
    @JvmStatic
    fun getChunkSpan(low: Int, high: Int, timespanType: Int): Float = (low + high) / 2f
}
