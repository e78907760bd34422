package applog;

import timber.log.Timber;

/** The app's error log (through Timber). */
public final class AppLog {
    public static final AppLog logger = new AppLog();

    public void error(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }
}
