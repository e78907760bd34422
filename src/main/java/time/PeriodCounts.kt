package time

import org.joda.time.DurationFieldType

/** A whole number of months. */
class MonthCount private constructor(val value: Int) {
    companion object {
        @JvmStatic
        fun of(value: Int) = MonthCount(value)
    }
}

/** A whole number of days. */
class DayCount private constructor(val value: Int) {
    companion object {
        @JvmStatic
        fun of(value: Int) = DayCount(value)
    }
}

/** The period units that counts are taken in. */
object PeriodUnit {
    @JvmField
    val MONTHS: DurationFieldType = DurationFieldType.months()
}
