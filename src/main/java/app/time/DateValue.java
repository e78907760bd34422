package app.time;

import org.joda.time.Chronology;

/**
 * The app's date-time value: immutable, serializable, in the default zone. Dates made from a year,
 * month (1-12) and day stand at the start of that day.
 */
public class DateValue extends DateTimeValue {
    public DateValue() {
        super();
    }

    public DateValue(long millis) {
        super(millis);
    }

    public DateValue(long millis, Chronology chronology) {
        super(millis, chronology);
    }

    /** From a Date, Calendar, Long, ISO string or another instant. */
    public DateValue(Object instant) {
        super(instant);
    }

    public DateValue(int year, int month, int day) {
        super(year, month, day);
    }

    @Override
    public DateValue t(long millis) {
        return millis == getMillis() ? this : new DateValue(millis, getChronology());
    }

    public DateValue copy() {
        return new DateValue(getMillis(), getChronology());
    }

    public DateValue startOfDay() {
        return (DateValue) v();
    }

    public DateValue withoutTime() {
        return startOfDay();
    }

    public DateValue startOfMonth() {
        return t(dt().withDayOfMonth(1).withTimeAtStartOfDay().getMillis());
    }

    public DateValue plusDays(int days) {
        return (DateValue) q(days);
    }

    public DateValue minusDays(int days) {
        return (DateValue) n(days);
    }

    public DateValue plusMonths(int months) {
        return t(dt().plusMonths(months).getMillis());
    }

    public DateValue minusMonths(int months) {
        return (DateValue) o(months);
    }

    public int getMonth() {
        return getMonthOfYear();
    }

    public int getDay() {
        return getDayOfMonth();
    }
}
