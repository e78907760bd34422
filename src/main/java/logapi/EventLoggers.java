package logapi;

/** Shared loggers. */
public final class EventLoggers {
    /** Drops every line. */
    public static final EventLogger NONE = message -> {
    };

    private EventLoggers() {
    }
}
