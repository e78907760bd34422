package logsetup;

import android.util.Log;

import logapi.EventLogger;

/** Hands out loggers that write to logcat at the level STATE. */
public final class LogManager {
    public static final int STATE = Log.INFO;
    private static final LogManager FACTORY = new LogManager();

    private LogManager() {
    }

    public static LogManager factory() {
        return FACTORY;
    }

    public EventLogger getLogger(String name) {
        String tag = name.length() > 23 ? name.substring(name.length() - 23) : name;
        return message -> Log.println(STATE, tag, message);
    }
}
