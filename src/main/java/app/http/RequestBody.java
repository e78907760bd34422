package app.http;

/**
 * Parameters as alternating names and values, e.g. {"from", "2024-01-01", "to", "2024-01-31"}.
 */
public final class RequestBody {
    public final String[] namesAndValues;

    public RequestBody(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }
}
