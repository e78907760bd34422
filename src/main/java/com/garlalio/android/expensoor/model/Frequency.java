/*
 * Holds repeat frequencies as open enum values: five known constants, plus any other string kept
 * as it is.
 */
package com.garlalio.android.expensoor.model;

import java.util.HashMap;
import java.util.Map;

/** How often something repeats; unknown values from the server are kept as they are. */
public class Frequency extends OpenEnum {

    public static final Frequency NEVER = new Frequency("never");
    public static final Frequency DAILY = new Frequency("daily");
    public static final Frequency WEEKLY = new Frequency("weekly");
    public static final Frequency MONTHLY = new Frequency("monthly");
    public static final Frequency YEARLY = new Frequency("yearly");

    /**
     * Keyed by each constant's value string, and filled by the static block once the constants
     * exist.
     */
    private static final Map<String, Frequency> constants = new HashMap<>();

    static {
        constants.put(NEVER.toString(), NEVER);
        constants.put(DAILY.toString(), DAILY);
        constants.put(WEEKLY.toString(), WEEKLY);
        constants.put(MONTHLY.toString(), MONTHLY);
        constants.put(YEARLY.toString(), YEARLY);
    }

    protected Frequency(String value) {
        super(value);
    }

    @Override
    public boolean isUnsupported() {
        // A value outside the five keys, such as "hourly", or a null value, is unsupported.
        return constants.get(value) == null;
    }
}
