package to;

import org.joda.time.Chronology;
import org.joda.time.DateTime;
import org.joda.time.ReadableInstant;
import org.joda.time.base.BaseDateTime;

/**
 * An immutable date-time (millis in a chronology, the default zone unless given), under the short
 * names its callers use. app.time.DateValue gives the same value its plain names.
 */
public class b_2 extends BaseDateTime {
    public b_2() {
        super();
    }

    public b_2(long millis) {
        super(millis);
    }

    public b_2(long millis, Chronology chronology) {
        super(millis, chronology);
    }

    /** From a Date, Calendar, Long, ISO string or another instant. */
    public b_2(Object instant) {
        super(instant, (Chronology) null);
    }

    public b_2(int year, int month, int day) {
        super(year, month, day, 0, 0, 0, 0);
    }

    protected DateTime dt() {
        return new DateTime(getMillis(), getChronology());
    }

    /** The same kind of value for other millis. */
    public b_2 t(long millis) {
        return millis == getMillis() ? this : new b_2(millis, getChronology());
    }

    /** Start of this day. */
    public b_2 v() {
        return t(dt().withTimeAtStartOfDay().getMillis());
    }

    /** The time of day set on this date. */
    public b_2 u(int hour, int minute, int second, int millis) {
        return t(dt().withTime(hour, minute, second, millis).getMillis());
    }

    public b_2 n(int days) {
        return t(dt().minusDays(days).getMillis());
    }

    public b_2 q(int days) {
        return t(dt().plusDays(days).getMillis());
    }

    public b_2 o(int months) {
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
