package recurrence;

import java.io.Serializable;

/**
 * A budget's repeat rule as stored: frequency (a RecurrenceInterval), interval, start and end dates
 * and the by-day, by-month-day and by-set-position texts, plus the iteration of the budget.
 */
public final class BudgetRecurrence implements Serializable {
    public Object frequency;
    public int interval;
    public Object start;
    public Object end;
    public Object byDay;
    public Object byMonthDay;
    public Object bySetPos;
    public int iteration;

    public BudgetRecurrence(Object frequency, int interval, String start, String end, String byDay, String byMonthDay, String bySetPos, int iteration) {
        this.frequency = frequency;
        this.interval = interval;
        this.start = start;
        this.end = end;
        this.byDay = byDay;
        this.byMonthDay = byMonthDay;
        this.bySetPos = bySetPos;
        this.iteration = iteration;
    }
}
