package app.time;

import org.joda.time.Chronology;
import org.joda.time.DateTime;
import org.joda.time.ReadableInstant;
import org.joda.time.base.BaseDateTime;

/**
 * An immutable date-time (millis in a chronology, the default zone unless given), under the short
 * names its callers use. app.time.DateValue gives the same value its plain names.
 */
public class DateTimeValue extends BaseDateTime {
    public DateTimeValue() {
        super();
    }

    public DateTimeValue(long millis) {
        super(millis);
    }

    public DateTimeValue(long millis, Chronology chronology) {
        super(millis, chronology);
    }

    /** From a Date, Calendar, Long, ISO string or another instant. */
    public DateTimeValue(Object instant) {
        super(instant, (Chronology) null);
    }

    public DateTimeValue(int year, int month, int day) {
        super(year, month, day, 0, 0, 0, 0);
    }

    protected DateTime dt() {
        return new DateTime(getMillis(), getChronology());
    }

    /** The same kind of value for other millis. */
    public DateTimeValue t(long millis) {
        return millis == getMillis() ? this : new DateTimeValue(millis, getChronology());
    }

    /** Start of this day. */
    public DateTimeValue v() {
        return t(dt().withTimeAtStartOfDay().getMillis());
    }

    /** The time of day set on this date. */
    public DateTimeValue u(int hour, int minute, int second, int millis) {
        return t(dt().withTime(hour, minute, second, millis).getMillis());
    }

    public DateTimeValue n(int days) {
        return t(dt().minusDays(days).getMillis());
    }

    public DateTimeValue q(int days) {
        return t(dt().plusDays(days).getMillis());
    }

    public DateTimeValue o(int months) {
        return t(dt().minusMonths(months).getMillis());
    }

    public boolean d(ReadableInstant other) {
        return isAfter(other);
    }

    public boolean e(ReadableInstant other) {
        return isBefore(other);
    }

    public int k() {
        return getYear();
    }

    public int j() {
        return getMonthOfYear();
    }

    public int i() {
        return getDayOfMonth();
    }
}
