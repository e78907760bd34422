package app.support;

/**
 * Keeps the context (an activity) that a provider builds its object for.
 */
public class ContextHolder {
    public Object context;
}
