package logging;

import timber.log.Timber;

/**
 * The application's log: {@link #logger} writes to every tree planted here.
 */
public class AppLog {
    public static final Logger logger = Logger.root;
    public static final Logger tree = Logger.root;
    public static final Logger instance = Logger.root;

    public static void log(String message, Object... args) {
        logger.info(message, args);
    }

    public static void plant(Timber.Tree tree) {
        Timber.plant(tree);
    }
}
