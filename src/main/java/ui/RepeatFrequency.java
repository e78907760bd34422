/*
 * Defines repeat frequencies as KeyedType constants, each built from the string key it is stored
 * under, plus a map from each key to its constant.
 */
package ui;

import java.util.HashMap;

public class RepeatFrequency extends KeyedType {

    public static final RepeatFrequency NEVER;
    /**
     * NONE is the very same instance as NEVER, so the two compare equal with == and both are found
     * under the key never.
     */
    public static final RepeatFrequency NONE;
    public static final RepeatFrequency DAILY;
    public static final RepeatFrequency WEEKLY;
    public static final RepeatFrequency MONTHLY;
    public static final RepeatFrequency YEARLY;
    public static final RepeatFrequency DEFAULT;
    /**
     * Holds exactly five keys, never, daily, weekly, monthly and yearly; DEFAULT has no key of its
     * own because it is the MONTHLY instance.
     */
    public static final HashMap BY_VALUE;


    public RepeatFrequency(String key) {
        super(key);
    }

    static {
        RepeatFrequency never = new RepeatFrequency("never");
        NEVER = never;
        NONE = never;

        RepeatFrequency daily = new RepeatFrequency("daily");
        DAILY = daily;

        RepeatFrequency weekly = new RepeatFrequency("weekly");
        WEEKLY = weekly;

        RepeatFrequency monthly = new RepeatFrequency("monthly");
        MONTHLY = monthly;

        RepeatFrequency yearly = new RepeatFrequency("yearly");
        YEARLY = yearly;

        HashMap byKey = new HashMap();
        byKey.put("never", NEVER);
        byKey.put("daily", DAILY);
        byKey.put("weekly", WEEKLY);
        byKey.put("monthly", MONTHLY);
        byKey.put("yearly", YEARLY);
        BY_VALUE = byKey;
        // A new repeat starts monthly.
        DEFAULT = MONTHLY;
    }

}
