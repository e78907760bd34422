/*
 * Lists planning periods, each with a lowercase string that toString returns and that is written
 * to storage. fromValue maps such a string back through a lookup filled once in the static block.
 * Any other string, null included, throws IllegalArgumentException.
 */
package app.planning.store;

import java.util.HashMap;

public enum Period {

    DAY("day"),
    WEEK("week"),
    MONTH("month"),
    YEAR("year");

    public static final HashMap<String, Period> valueLookup = new HashMap<>();

    public final String value;

    static {
        final Period[] values = values();
        for (final Period period : values) {
            valueLookup.put(period.value, period);
        }
    }

    Period(final String value) {
        this.value = value;
    }

    public static Period fromValue(final String value) {
        final Period entityType = valueLookup.get(value);
        if (entityType != null) {
            return entityType;
        } else {
            throw new IllegalArgumentException(value);
        }
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
