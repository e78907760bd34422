/*
 * Lists the preset span kinds, each paired with a string key that toString returns and that LOOKUP
 * maps back to the constant.
 */
package app.timespan;

import java.util.HashMap;

public enum TimeSpanType {
    ALL_TIME ("all_time"),
    LAST_2_MONTHS ("last_2_months"),
    LAST_3_MONTHS ("last_3_months"),
    LAST_6_MONTHS ("last_6_months"),
    LAST_YEAR ("last_year"),
    LAST_30_DAYS ("last_30_days"),
    LAST_90_DAYS ("last_90_days"),
    LAST_180_DAYS ("last_180_days"),
    LAST_365_DAYS ("last_365_Days");

    /**
     * Filled once by the static block, with the exact strings as keys, so lookup is
     * case-sensitive: "last_365_Days" finds LAST_365_DAYS but "last_365_days" does not.
     */
    public static final HashMap LOOKUP = new HashMap();
    public final String value;

    static {
        final TimeSpanType[] types = values();
        final int count = types.length;

        for (int index = 0; index < count; ++index) {
            final TimeSpanType period = types[index];
            LOOKUP.put(period.value, period);
        }

    }

    private TimeSpanType(final String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
