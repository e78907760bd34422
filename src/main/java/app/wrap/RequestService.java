package app.wrap;

/**
 * Marks the API request object that the app's graph hands out for this service.
 */
public interface RequestService {
}
