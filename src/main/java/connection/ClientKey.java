package connection;

/**
 * Names one Play services API a client manager keeps a handler for.
 */
public final class ClientKey {
    public final String apiName;

    public ClientKey(String apiName) {
        this.apiName = apiName;
    }
}
