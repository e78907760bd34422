package inject;

/**
 * Supplies a value on request.
 */
public interface InstanceProvider<T> extends dagger.internal.Provider<T> {
}
