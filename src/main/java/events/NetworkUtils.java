package events;

/**
 * A change of the shown time span or account selection, as TimespanModel tells its observers.
 */
public abstract class NetworkUtils {
}
