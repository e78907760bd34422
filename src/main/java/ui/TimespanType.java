/*
 * Lists the timespan choices that can be saved, each paired with the string stored under
 * timespan_type in the settings JSON.
 */
package ui;

import java.util.HashMap;

public enum TimespanType {
    FINANCIAL_MONTH("financial_month"),
    LAST_2_MONTHS("last_2"),
    LAST_3_MONTHS("last_3"),
    LAST_6_MONTHS("last_6_months"),
    LAST_YEAR("last_year"),
    LAST_30_DAYS("last_30_days"),
    LAST_90_DAYS("last_90_days"),
    LAST_180_DAYS("last_180_days"),
    LAST_365_DAYS("last_365_Days"),
    ALL_TIME("all_time"),
    CUSTOM("custom");

    /**
     * Filled once from values(), so every constant can be found by its exact value string; lookups
     * are case sensitive.
     */
    public static final HashMap byValue = new HashMap<>();
    public final String value;

    static {
        TimespanType[] types = values();
        int count = types.length;

        for(int i = 0; i < count; ++i) {
            TimespanType type = types[i];
            byValue.put(type.value, type);
        }

    }

    private TimespanType(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
