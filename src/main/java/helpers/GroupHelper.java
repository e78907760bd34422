package helpers;

/**
 * Helper kept by a billing connection alongside its configuration.
 */
public interface GroupHelper {
}
