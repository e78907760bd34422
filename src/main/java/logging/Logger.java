package logging;

import timber.log.Timber;

/**
 * A log tree with the app's level names. The root logger ({@link #root}) hands every message to
 * the planted trees; a planted kind 1 logger passes throwables on to the crash reporter.
 */
public class Logger extends Timber.Tree {
    /** The logger that reaches every planted tree. */
    public static final Logger root = new Logger(0);
    public static final Logger tree = root;

    public final int kind;

    public Logger(int kind) {
        this.kind = kind;
    }

    public void debug(String message, Object... args) {
        d(message, args);
    }

    public void info(String message, Object... args) {
        i(message, args);
    }

    public void log(String message, Object... args) {
        i(message, args);
    }

    public void warn(String message, Object... args) {
        w(message, args);
    }

    public void warn(Throwable t, String message, Object... args) {
        w(t, message, args);
    }

    /** Logs an error that the crash reporter should see (through the planted kind 1 logger). */
    public void report(Throwable t, String message, Object... args) {
        e(t, message, args);
    }

    public void error(String message, Object... args) {
        e(message, args);
    }

    public void error(Throwable t, String message, Object... args) {
        e(t, message, args);
    }

    public void error(Throwable t) {
        e(t);
    }

    /** Logs a formatted message for an SDK logging behaviour. */
    public static void log(Object behavior, String tag, String format, Object... args) {
        Timber.tag(tag).d("[%s] %s", behavior, String.format(format, args));
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (kind == 0) {
            Timber.tag(tag != null ? tag : "App").log(priority, t, "%s", message);
        } else if (t != null) {
            crash.CrashReporter.getInstance().recordException(t);
        }
    }
}
