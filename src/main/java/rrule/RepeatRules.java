package rrule;

import java.util.Arrays;
import java.util.HashSet;

import app.time.DateValue;
import repeat.EntryRule;
import ui.RepeatFrequency;

/** Recognises the weekly presets by their days (byDay, as "MO,TU,WE,TH,FR"). */
public final class RepeatRules {
    private static final HashSet<String> WEEKDAYS = new HashSet<>(Arrays.asList("MO", "TU", "WE", "TH", "FR"));
    private static final HashSet<String> WEEKEND = new HashSet<>(Arrays.asList("SA", "SU"));

    private RepeatRules() {
    }

    public static boolean isWeekdays(RepeatFrequency frequency, String byDay) {
        return RepeatFrequency.WEEKLY.equals(frequency) && WEEKDAYS.equals(days(byDay));
    }

    public static boolean isWeekend(RepeatFrequency frequency, String byDay) {
        return RepeatFrequency.WEEKLY.equals(frequency) && WEEKEND.equals(days(byDay));
    }

    /** A copied monthly rule that repeats on a day of month takes the day of its new start. */
    public static void apply(EntryRule rule, DateValue start) {
        if (RepeatFrequency.MONTHLY.equals(rule.frequency) && rule.bymonthday != null) {
            rule.bymonthday = String.valueOf(start.getDayOfMonth());
        }
    }

    private static HashSet<String> days(String byDay) {
        HashSet<String> days = new HashSet<>();
        if (byDay != null) {
            for (String day : byDay.split(",")) {
                if (!day.trim().isEmpty()) {
                    days.add(day.trim().toUpperCase());
                }
            }
        }
        return days;
    }
}
