package logging;

/**
 * The application's log under the name some callers use.
 */
public final class AppLogger extends AppLog {
}
