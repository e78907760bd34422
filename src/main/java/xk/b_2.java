package xk;

/**
 * A provider that builds its value from other providers (Dagger's factory).
 */
public interface b_2<T> extends d_2<T> {
}
