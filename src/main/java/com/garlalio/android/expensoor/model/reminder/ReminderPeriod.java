package com.garlalio.android.expensoor.model.reminder;

/** The unit of a reminder's lead time; the order of R.array.reminders_periods and of Reminder.Period. */
public enum ReminderPeriod {
    DAY, WEEK, MONTH, YEAR
}
