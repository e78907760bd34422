package app.time.zone;

import java.util.Set;

import app.time.TimeZoneValue;

/**
 * Source of time zones by id.
 */
public interface ZoneProvider {
    TimeZoneValue getZone(String id);

    Set getAvailableIds();
}
