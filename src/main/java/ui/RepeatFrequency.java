package ui;

import java.util.HashMap;

public class RepeatFrequency extends KeyedType {

    public static final RepeatFrequency WEEKLY;
    public static final RepeatFrequency MONTHLY;
    public static final RepeatFrequency YEARLY;


    public RepeatFrequency(String key) {
        super(key);
    }

    static {
        // NEVER and DAILY exist only inside this block. Only WEEKLY, MONTHLY and YEARLY are
        // reachable as fields.
        RepeatFrequency never = new RepeatFrequency("never");
        RepeatFrequency NEVER = never;

        RepeatFrequency daily = new RepeatFrequency("daily");
        RepeatFrequency DAILY = daily;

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
    }

}
