package remote;

/**
 * A call made through a bound service client; it completes the given completion source.
 */
public interface ClientCall {
    void accept(Object client, Object completionSource);
}
