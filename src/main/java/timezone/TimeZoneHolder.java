/*
 * Holds the GMT time zone, looked up once when the class initializes.
 */
package timezone;

import java.util.TimeZone;

public final class TimeZoneHolder {
    public static final TimeZone GMT = TimeZone.getTimeZone("GMT");

    private TimeZoneHolder() {
    }
}
