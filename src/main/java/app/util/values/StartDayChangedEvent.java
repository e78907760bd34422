package app.util.values;

/** Posted on the event bus when the user picks another first day of the financial month. */
public final class StartDayChangedEvent {
    public int startDay;
}
