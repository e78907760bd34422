/*
 * Defines five repeat frequencies, from one-time to yearly, as shared RepeatFrequency constants
 * built from string keys, and registers each under its key in a static map for lookup.
 */
package budget.types;

import java.util.HashMap;

import ui.RepeatFrequency;

public final class RecurrenceInterval extends RepeatFrequency {
    /**
     * The static fields are initialised before the static block below runs, so every value put
     * into BY_VALUE is non-null.
     */
    public static final RecurrenceInterval ONE_TIME = new RecurrenceInterval("one-time");
    public static final RecurrenceInterval DAILY = new RecurrenceInterval("daily");
    /**
     * WEEKLY2, MONTHLY2 and YEARLY2 are stored under the keys "weekly", "monthly" and "yearly".
     */
    public static final RecurrenceInterval WEEKLY2 = new RecurrenceInterval("weekly");
    public static final RecurrenceInterval MONTHLY2 = new RecurrenceInterval("monthly");
    public static final RecurrenceInterval YEARLY2 = new RecurrenceInterval("yearly");

    /**
     * Any other key, such as "hourly", gives null from get.
     */
    public static final HashMap<String, RecurrenceInterval> BY_VALUE = new HashMap<>();

    static {
        // Each key here repeats its constant's literal, so changing one without the other leaves
        // that constant unreachable by its new key.
        BY_VALUE.put("one-time", ONE_TIME);
        BY_VALUE.put("daily", DAILY);
        BY_VALUE.put("weekly", WEEKLY2);
        BY_VALUE.put("monthly", MONTHLY2);
        BY_VALUE.put("yearly", YEARLY2);

    }

    /**
     * Instances made elsewhere with this public constructor are not added to BY_VALUE.
     */
    public RecurrenceInterval(String s) { super(s); }

}
