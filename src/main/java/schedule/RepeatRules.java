package schedule;

import recurrence.Recurrence2;
import budget.types.RecurrenceInterval;

/**
 * Repeat-rule helpers of budgets.
 */
public final class RepeatRules {
    private RepeatRules() {
    }

    /** A monthly rule repeats on the day of month its period starts on. */
    public static void alignToDay(Recurrence2 recurrence, int dayOfMonth) {
        if (RecurrenceInterval.MONTHLY2.equals(recurrence.frequency)) {
            recurrence.byMonthDay = String.valueOf(dayOfMonth);
        }
    }
}
