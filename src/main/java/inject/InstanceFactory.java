package inject;

/**
 * A provider that builds a new value on each request.
 */
public interface InstanceFactory<T> extends InstanceProvider<T> {
}
