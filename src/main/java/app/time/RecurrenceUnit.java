package app.time;

/** The step of a recurrence rule. */
public enum RecurrenceUnit {
    DAILY, WEEKLY, MONTHLY, YEARLY
}
