package app.params;

/**
 * Takes one parameter whose value is URL-encoded on the way in.
 */
public interface ParamSink {
    void addEncoded(String key, String value);
}
