package valuecallbacks;

/** Receives one value. */
public interface ValueCallback {
    void onReceiveValue(Object value);
}
