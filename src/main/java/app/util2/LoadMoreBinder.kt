/*
 * Fills the planning bar chart for one load state. It first picks the bar entries for that state,
 * then wraps them in a renderer dataset whose y range depends on the timespan type. That dataset
 * becomes the chart's only extra, under the key "LOADING". Finally an endless animation starts on
 * the chart renderer unless one is already attached. State 1 builds the index range -24 to 24,
 * state 2 builds the requested extra range, state 3 reuses the chart's first entry list with new
 * values, and any other state passes a null list.
 */
package app.util2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import app.budget.PeriodCalculator
import app.listeners.SessionManager
import app.planning.PlanningItemLabelProvider
import app.planning.chart.BarEntry
import app.planning.chart.ChartRenderer
import app.time.DateValue
import app.util.pair.ValuePair as Range
import cloudbridge.CloudBridgeUtils as MonthSpans
import com.garlalio.android.expensoor.widgets.charts.custom.BarChart
import logging.AppLog
import periods.PeriodEntries

/** Binds the planning chart's "load more" bars; moved here from Helpers.kt, whose other callers need no planning classes. */
object LoadMoreBinder {
    @JvmStatic
    fun bindLoadMore(
        chart: BarChart,
        calculator: PeriodCalculator,
        session: SessionManager,
        timespanType: Int,
        helper: PlanningItemLabelProvider,
        date: DateValue,
        state: Int,
        extraStart: Int,
        extraEnd: Int
    ) {
        val context: Context = chart.context
        // The state name is used only in the log line, so an unknown state logs as "null".
        val stateName = when (state) {
            1 -> "INIT"
            2 -> "LOADING"
            3 -> "UPDATE"
            else -> "null"
        }
        val message = "[app] translate loadMore bind from:$date idxFrom:$extraStart idxTo:$extraEnd state:$stateName"
        AppLog.logger.debug(message)
        val list: ArrayList<BarEntry>? = when (state) {
            1 -> {
                // States 1 and 2 both start from the second value of the span returned for offset
                // -24; the !! throws if no span is found.
                PeriodEntries.buildEntries(
                    calculator,
                    session,
                    timespanType,
                    MonthSpans.getFinancialMonthSpan(calculator, session, date, -24)!!.second as DateValue,
                    -24,
                    24
                )
            }
            2 -> {
                val from = MonthSpans.getFinancialMonthSpan(calculator, session, date, -24)!!.second as DateValue
                val entries = PeriodEntries.buildEntries(calculator, session, timespanType, from, extraStart, extraEnd)
                // Reading the first and last entry assumes buildEntries returned at least one
                // entry, because an empty list throws here.
                val firstList = entries[0].index
                val lastList = entries[entries.size - 1].index
                val loadedMessage: String = "[app] translate loadMore bind " +
                        "firstIdx:$extraStart" +
                        " lastIdx:$extraEnd" +
                        " firstIdxEntry:" + firstList +
                        " lastIdxEntry:" + lastList + " from:" + from
                AppLog.logger.debug(loadedMessage)
                entries
            }

            3 -> {
                val firstSet = chart.firstEntrySetList
                val newSet = ArrayList<BarEntry>()
                // The window is the same for every entry, so each entry gets the same chunk span.
                // The chart's own entry objects are changed in place and then gathered into a new
                // list.
                val fullFirst = PeriodEntries.getLoadAroundWindow(timespanType).first as Int
                val fullSecond = PeriodEntries.getLoadAroundWindow(timespanType).second as Int
                @Suppress("UNCHECKED_CAST")
                for (entry in firstSet as List<BarEntry>) {
                    entry.rawValue = PeriodEntries.getChunkSpan(
                        fullFirst,
                        fullSecond,
                        timespanType
                    )
                    newSet.add(entry)
                }
                newSet
            }

            else -> null
        }
        // In an unknown state the list passed here is null.
        val dataSet = ChartRenderer(context, list)

        // Type 1 gets the symmetric range -2000 to 2000, types 2 and 3 get 0 to 3000, and any
        // other type gets 0 to 20000. The same Range object goes to both the axis and the dataset.
        val minMax = when (timespanType) {
            1 -> Range(-2000f, 2000f)
            2 -> Range(0f, 3000f)
            3 -> Range(0f, 3000f)
            else -> Range(0f, 20_000f)
        }
        chart.getyAxis().range = minMax

        dataSet.animated = timespanType == 1
        dataSet.range = minMax
        dataSet.updateColors(minMax, false, true)
        dataSet.colorScheme = helper

        // A new map is built on every call, so the dataset bound before is replaced rather than
        // added to; the size logs always read 0 and then 1.
        val m = LinkedHashMap<String, ChartRenderer>()
        AppLog.logger.debug("[app] translate loadMore bind entrySet size:" + m.size)
        m["LOADING"] = dataSet
        AppLog.logger.debug("[app] translate loadMore bind entrySet size after:" + m.size)

        val barData = chart.barData
        barData.extras = m
        barData.visible = true

        val renderer = chart.barChartRenderer
        AppLog.logger.debug("[app] startContinuousAnimation valueContinuousAnimatorInfinite: " + renderer.continuousAnimator)
        // The animator is created only once per renderer, so repeated binds do not stack
        // animators.
        if (renderer.continuousAnimator == null) {
            // ObjectAnimator drives the renderer through its animContinuousValue setter, from 0 to
            // 1 on each cycle.
            val animator = ObjectAnimator.ofFloat(renderer, "animContinuousValue", 0.0f, 1.0f)
            renderer.continuousAnimator = animator
            // A repeat count of -1 is ValueAnimator.INFINITE; the set's 600 ms duration is applied
            // to the child animator, so each cycle lasts 600 ms.
            animator.repeatCount = -1
            animator.addUpdateListener(renderer.updateListener)
            val set = AnimatorSet()
            set.duration = 600L
            set.play(animator)
            set.start()
        }
    }
}
