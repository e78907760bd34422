package xk;

/**
 * A provider of one value: the component's name for Dagger's provider.
 */
public interface d_2<T> extends inject.InstanceProvider<T> {
}
