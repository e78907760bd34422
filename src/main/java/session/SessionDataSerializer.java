package session;

/** The serializer of session values; defaultValue stands for a session not yet stored. */
public final class SessionDataSerializer {
    public final SessionData defaultValue;

    public SessionDataSerializer(SessionData defaultValue) {
        this.defaultValue = defaultValue;
    }
}
