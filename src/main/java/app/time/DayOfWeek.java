package app.time;

/** Days in the order SimpleDate's formula counts them: 0 is Sunday. */
public enum DayOfWeek {
    SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY
}
