package notifications;

/**
 * Extras that a push notification carries into the app.
 */
public enum PushKey {
    ID("id");

    public final String key;

    PushKey(String key) {
        this.key = key;
    }
}
