/*
 * Logs messages under a fixed tag, and formats them only when the tag's level is enabled.
 */
package common;

import android.util.Log;

import java.util.Locale;

/** Logs formatted messages under one tag. */
public class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public final void info(String format, Object... args) {
        // The loggable check comes first, so formatting costs nothing when the level is off.
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, format(format, args));
        }
    }

    public final void error(String format, Object... args) {
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, format(format, args));
        }
    }

    public static String format(String format, Object... args) {
        // With no arguments the text is logged as is, so a stray % cannot make String.format
        // throw.
        return args.length == 0 ? format : String.format(Locale.US, format, args);
    }
}
