package app.time;

/** A weekday of a recurrence rule ("MO" to "SU"). */
public enum Weekday {
    MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY;

    public static Weekday of(DayOfWeek day) {
        return valueOf(day.name());
    }
}
