package app.time;

import org.joda.time.DateTimeZone;

/**
 * A time zone given by its offset from UTC.
 */
public final class TimeZoneValue {
    public static final TimeZoneValue FALLBACK = fromOffset(0);

    public final DateTimeZone zone;

    private TimeZoneValue(DateTimeZone zone) {
        this.zone = zone;
    }

    public static TimeZoneValue fromOffset(int offsetMillis) {
        return new TimeZoneValue(DateTimeZone.forOffsetMillis(offsetMillis));
    }
}
