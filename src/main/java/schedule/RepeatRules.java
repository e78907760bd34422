package schedule;

import recurrence.BudgetRecurrence;
import budget.types.RecurrenceInterval;

/**
 * Repeat-rule helpers of budgets.
 */
public final class RepeatRules {
    private RepeatRules() {
    }

    /** A monthly rule repeats on the day of month its period starts on. */
    public static void alignToDay(BudgetRecurrence recurrence, int dayOfMonth) {
        if (RecurrenceInterval.MONTHLY2.equals(recurrence.frequency)) {
            recurrence.byMonthDay = String.valueOf(dayOfMonth);
        }
    }
}
