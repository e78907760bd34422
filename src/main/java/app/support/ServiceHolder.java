package app.support;

/**
 * Keeps the source whose pending step runs once a task succeeds.
 */
public class ServiceHolder {
    public Object source;
    public api.requests.InteractionEdge apiRequest;
}
