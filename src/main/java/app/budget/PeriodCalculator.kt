/*
 * Computes financial-month date ranges and the last date of a recurring series. The range methods
 * build a CycleIndex from a date and offset, bound it through the shared cache against a maximum
 * date, and return a DateRange holding the start, the end and the bounded date. recurrenceText
 * fills a RecurrenceRule from the frequency and the comma-separated day lists. It then steps a
 * start date forward once per remaining occurrence and returns the last date as text.
 */
package app.budget

import app.firebase.installations.BoundedMap
import app.pdf.TimeCache
import app.time.CycleIndex
import app.time.DateBounds
import app.time.PeriodType
import app.time.RecurrenceRule
import app.time.RecurrenceUnit
import app.time.Weekday
import memory.SimpleDate
import app.time.DateValue
import app.listeners.SessionManager
import ui.RepeatFrequency

/**
 * Period arithmetic: financial-month ranges, recurrence end dates and navigation between cycles.
 */
class PeriodCalculator {

    /**
     * Must be assigned before financialMonthRange, nextRange or previousRange runs; otherwise
     * accessing it throws UninitializedPropertyAccessException.
     */
    lateinit var cache: BoundedMap

    /**
     * Financial monthly range calculator.
     * Given a selected date and cycle offset, returns the start/end range of that cycle.
     *
     * @param date Selected date.
     * @param offset Cycle offset.
     * @param maxDate Date that is bounded against the range.
     * @return DateRange(start, end, bounded date).
     */
    fun financialMonthRange(date: DateValue, offset: Int, maxDate: DateValue): DateRange {
        // Copies the DateValue fields into a SimpleDate, the type CycleIndex takes.
        val selected = SimpleDate(date.year, date.month, date.day)
        // The cycle's secondary and state values are cast to SimpleDate and become the start and
        // end of the returned range; a different runtime type would throw ClassCastException.
        val range = CycleIndex(selected, offset, PeriodType.FINANCIAL_MONTH)
        // The bounded date becomes the third value of the result.
        val maxClamped = cache.bound(range, maxDate.year, maxDate.month, maxDate.day)
        TimeCache.fromRecord(range.secondary as SimpleDate)
        return DateRange(
            TimeCache.fromRecord(range.secondary as SimpleDate),
            TimeCache.fromRecord(range.state as SimpleDate),
            TimeCache.fromRecord(maxClamped),
        )
    }

    /** The financial month of the signed-in user's start day. */
    fun financialMonth(settings: SessionManager, date: DateValue, maxDate: DateValue): DateRange =
        financialMonthRange(date, settings.currentUser.getStartDay(), maxDate)

    /**
     * Recurrence end date calculator.
     * Given the occurrence count and the frequency text fields, returns the final date as a string.
     */
    fun recurrenceText(
        count: Int,
        dateValue: DateValue,
        frequency: RepeatFrequency,
        repeatInterval: Int,
        weekdaysText: String?,
        monthDaysText: String?,
        yearDaysText: String?,
    ): String {
        val freq = frequency.key
        val date = SimpleDate(dateValue.year, dateValue.month, dateValue.day)
        // A count of 1 is just the start occurrence, so the start date is returned without
        // building a rule; zero and negative counts fall through.
        if (count == 1) {
            return date.toString()
        }
        // Any unrecognised frequency key is treated as daily.
        val frequencyUnit = when (freq) {
            "daily" -> RecurrenceUnit.DAILY
            "weekly" -> RecurrenceUnit.WEEKLY
            "monthly" -> RecurrenceUnit.MONTHLY
            "yearly" -> RecurrenceUnit.YEARLY
            else -> RecurrenceUnit.DAILY
        }
        // Defaults that the steps below replace; start is a separate SimpleDate from date.
        val repeatRule = RecurrenceRule().apply {
            this.frequency = frequencyUnit
            start = SimpleDate(dateValue.year, dateValue.month, dateValue.day)
            interval = 1
            this.count = 0
            weekdays = linkedMapOf()
            monthDays = mutableListOf()
            yearDays = mutableListOf()
            this.weekdaysText = ""
            this.monthDaysText = ""
            this.yearDaysText = ""
        }
        // The rule counts steps after the first occurrence, so count 5 gives 4 steps. A count of 0
        // (cnt -1) or 10000 and above stores 0, which skips the loop and returns
        // DateBounds.MAX_DATE.
        val cnt = count - 1
        if (cnt >= 0 && cnt < 9999) {
            repeatRule.count = cnt
        } else {
            repeatRule.count = 0
        }
        // The caller's interval is used as given, with no range check.
        repeatRule.interval = repeatInterval

        // Only the whole text is trimmed, so tokens must be exact two-letter upper-case codes:
        // "MO,,FR" selects Monday and Friday, while " TU" or "mo" are silently ignored.
        if (weekdaysText != null) {
            repeatRule.weekdaysText = weekdaysText
            repeatRule.weekdaysText = repeatRule.weekdaysText.trim()

            if (repeatRule.weekdaysText.length != 0) {
                val weekdays = repeatRule.weekdays
                if (weekdays.size > 0) {
                    weekdays.clear()
                }
                val days = repeatRule.weekdaysText.split(",")
                for (day in days) {
                    if (day.length == 0) {
                        continue
                    }
                    // The map value is always 0; only the keys record which weekdays were chosen.
                    when (day) {
                        "MO" -> weekdays[Weekday.MONDAY] = 0
                        "TU" -> weekdays[Weekday.TUESDAY] = 0
                        "WE" -> weekdays[Weekday.WEDNESDAY] = 0
                        "TH" -> weekdays[Weekday.THURSDAY] = 0
                        "FR" -> weekdays[Weekday.FRIDAY] = 0
                        "SA" -> weekdays[Weekday.SATURDAY] = 0
                        "SU" -> weekdays[Weekday.SUNDAY] = 0
                    }
                }
            }
        }
        // Numeric tokens from -31 to 31, except 0, are kept and sorted ascending; non-numbers are
        // printed and skipped. For example "15,-1,abc,40" gives [-1, 15].
        if (monthDaysText != null) {
            repeatRule.monthDaysText = monthDaysText
            val mdays = repeatRule.monthDays
            repeatRule.monthDaysText = monthDaysText.trim()

            if (repeatRule.monthDaysText.length != 0) {
                if (mdays.size > 0) {
                    mdays.clear()
                }
                val days = repeatRule.monthDaysText.split(",")
                for (day in days) {
                    if (day.length == 0) {
                        continue
                    }
                    try {
                        val nday = day.toInt()
                        if (nday >= -31 && nday != 0 && nday <= 31) {
                            mdays.add(nday)
                        }
                    } catch (e: NumberFormatException) {
                        println(e)
                    }
                }
                if (mdays.size > 1) {
                    mdays.sort()
                }
            }
        }
        // Same parsing as month days with a range of -366 to 366: "200,-1,0" gives [-1, 200].
        if (yearDaysText != null) {
            repeatRule.yearDaysText = yearDaysText
            val ydays = repeatRule.yearDays
            repeatRule.yearDaysText = yearDaysText.trim()

            if (repeatRule.yearDaysText.length != 0) {
                if (repeatRule.yearDaysText.length > 0) {
                    ydays.clear()
                }
                val days = repeatRule.yearDaysText.split(",")
                for (day in days) {
                    if (day.length == 0) {
                        continue
                    }
                    try {
                        val nday = day.toInt()
                        if (nday >= -366 && nday != 0 && nday <= 366) {
                            ydays.add(nday)
                        }
                    } catch (e: NumberFormatException) {
                        println(e)
                    }
                }
                if (ydays.size > 1) {
                    ydays.sort()
                }
            }
        }

        // Returned as is when the step count is 0.
        var finalDate = DateBounds.MAX_DATE
        if (repeatRule.count != 0) {
            // No return value from the advance calls is kept, so the result depends on each branch
            // moving dateStart itself.
            var dateStart = repeatRule.start
            var mcount = 0
            // Runs exactly repeatRule.count steps: count 4, daily, interval 2 from day 1 gives 3
            // steps and ends on day 7.
            while (true) {
                val interval = repeatRule.interval
                val weekdays = repeatRule.weekdays
                val ydays = repeatRule.yearDays
                val mdays = repeatRule.monthDays

                val frequencyUnit = repeatRule.frequency
                // Daily mode ignores all weekday, month-day and year-day lists.
                if (frequencyUnit == RecurrenceUnit.DAILY) {
                    dateStart.addDays(interval)
                } else if (frequencyUnit == RecurrenceUnit.WEEKLY) {
                    // Without chosen weekdays, a weekly step is interval times 7 days.
                    if (weekdays.isNotEmpty()) {
                        repeatRule.advanceByWeekdays(dateStart, interval)
                    } else {
                        dateStart.addDays(interval * 7)
                    }
                } else if (frequencyUnit == RecurrenceUnit.MONTHLY) {
                    // Chosen weekdays take precedence over month and year days in monthly mode.
                    if (weekdays.isNotEmpty()) {
                        repeatRule.advanceByWeekdays(dateStart, interval)
                    } else if (mdays.isNotEmpty() && ydays.isEmpty()) {
                        repeatRule.advanceByMonthDays(dateStart, interval)
                    } else if (mdays.isEmpty() || ydays.isEmpty()) {
                        // Adds months until the day read back equals the original day of month,
                        // giving up after 1000 attempts.
                        val day = dateStart.day
                        var scount = 0
                        do {
                            dateStart.addMonths(interval)
                            dateStart.setDay(day)
                            scount++
                        } while (dateStart.day != day && scount < 1000)
                    } else {
                        repeatRule.advanceByMonthAndYearDays(dateStart, interval)
                    }
                } else if (frequencyUnit == RecurrenceUnit.YEARLY) {
                    // Year days alone do not change the yearly step; without month days the date
                    // moves by whole years.
                    if (mdays.size > 0 && ydays.size <= 0) {
                        repeatRule.advanceByMonthDays(dateStart, interval)
                    } else if (mdays.size > 0 && ydays.size > 0) {
                        repeatRule.advanceByMonthAndYearDays(dateStart, interval)
                    } else {
                        dateStart.addYears(interval)
                    }
                }
                // Counted after each step, so mcount reaches repeatRule.count after exactly that
                // many advances.
                mcount++
                if (mcount == repeatRule.count) {
                    break
                }
            }
            finalDate = dateStart
        }
        return finalDate.toString()
    }

    /**
     * Same as financialMonthRange, except that applyRange(1) adjusts the cycle before it is
     * bounded.
     */
    fun nextRange(date: DateValue, offset: Int, maxDate: DateValue): DateRange {
        val selected = SimpleDate(date.year, date.month, date.day)
        val range = CycleIndex(selected, offset, PeriodType.FINANCIAL_MONTH)
        // Runs before bound, so the bound and all three returned dates come from the adjusted
        // cycle.
        range.applyRange(1)
        val maxClamped = cache.bound(range, maxDate.year, maxDate.month, maxDate.day)
        return DateRange(
            TimeCache.fromRecord(range.secondary as SimpleDate),
            TimeCache.fromRecord(range.state as SimpleDate),
            TimeCache.fromRecord(maxClamped),
        )
    }

    /**
     * Mirror of nextRange, calling applyRange with -1 before bounding.
     */
    fun previousRange(date: DateValue, offset: Int, maxDate: DateValue): DateRange {
        val selected = SimpleDate(date.year, date.month, date.day)
        val range = CycleIndex(selected, offset, PeriodType.FINANCIAL_MONTH)
        range.applyRange(-1)
        val maxClamped = cache.bound(range, maxDate.year, maxDate.month, maxDate.day)
        return DateRange(
            TimeCache.fromRecord(range.secondary as SimpleDate),
            TimeCache.fromRecord(range.state as SimpleDate),
            TimeCache.fromRecord(maxClamped),
        )
    }
}
