package app.callbacks;

import logging.AppLog;

/** Usage events of the settings screens, written to the app's log. */
public final class Analytics {
    private Analytics() {
    }

    /** mode: -1 follows the system, 1 light, 2 dark. */
    public static void logAppearance(int mode) {
        AppLog.logger.info("Appearance set to %s", mode);
    }
}
