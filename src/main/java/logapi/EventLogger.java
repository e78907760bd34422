package logapi;

/** Receives the log lines of one component. */
public interface EventLogger {
    void log(String message);
}
