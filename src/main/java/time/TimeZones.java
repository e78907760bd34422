/*
 * Checks that a zone provider supports UTC and installs it as the Joda-Time provider, turning its
 * zone values into DateTimeZone.
 */
package time;

import org.joda.time.DateTimeZone;
import org.joda.time.tz.Provider;

import java.util.Set;

import app.time.TimeZoneValue;
import app.time.zone.ZoneProvider;

/**
 * Installs the app's time zone provider in the date library.
 */
public final class TimeZones {
    /**
     * Read once when the class initializes, so later changes to the default zone do not show here.
     */
    public static final DateTimeZone defaultZone = DateTimeZone.getDefault();
    public static final ProviderRef providerRef = new ProviderRef();

    private TimeZones() {
    }

    /** A provider must know UTC and list at least one zone. */
    public static void checkProvider(ZoneProvider provider) {
        Set ids = provider.getAvailableIds();
        // Rejects a null or empty ID set, a set without "UTC", or a provider that returns no UTC
        // zone.
        if (ids == null || ids.isEmpty() || !ids.contains("UTC") || provider.getZone("UTC") == null) {
            throw new IllegalArgumentException("The provider doesn't support UTC");
        }
    }

    public static final class ProviderRef {
        public void set(final ZoneProvider provider) {
            DateTimeZone.setProvider(new Provider() {
                @Override
                public DateTimeZone getZone(String id) {
                    TimeZoneValue value = provider.getZone(id);
                    // A null result from the app provider stays null, meaning the ID is unknown.
                    return value == null ? null : value.zone;
                }

                @Override
                public Set<String> getAvailableIDs() {
                    // Unchecked cast: the set is assumed to hold String IDs.
                    return (Set<String>) provider.getAvailableIds();
                }
            });
        }
    }
}
