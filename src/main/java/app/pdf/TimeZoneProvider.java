/*
 * Zone provider backed by java.util.TimeZone. getZone turns an id into a fixed offset valid at the
 * moment of the call, and getAvailableIds returns the ids the JVM reported when the class loaded.
 */
package app.pdf;

import app.time.TimeZoneValue;
import app.time.zone.ZoneProvider;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

/**
 * Provider for accessing JVM java.util.TimeZone data
 */
public final class TimeZoneProvider implements ZoneProvider {
    public static final HashSet<String> zoneIds;

    static {
        zoneIds = new HashSet<>();
        zoneIds.addAll(Arrays.asList(TimeZone.getAvailableIDs()));
    }

    @Override
    public final TimeZoneValue getZone(String id) {
        TimeZone zone = TimeZone.getTimeZone(id);
        if (zone == null) {
            return TimeZoneValue.FALLBACK;
        }
        // DST savings are added only when the zone is in daylight time right now, so a raw offset
        // of 3600000 ms becomes 7200000 ms during summer time.
        int currentOffset = zone.getRawOffset();
        if (zone.inDaylightTime(new Date())) {
            currentOffset += zone.getDSTSavings();
        }
        return TimeZoneValue.fromOffset(currentOffset);
    }

    @Override
    public final Set getAvailableIds() {
        // Returns the shared static set itself, so a caller that modifies it changes the ids seen
        // by every later call.
        return zoneIds;
    }
}
