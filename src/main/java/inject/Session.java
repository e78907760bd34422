package inject;

/**
 * The application's session scope marker, handed to App's scheduler delegate.
 */
public final class Session {
    public final int kind;

    public Session(int kind) {
        this.kind = kind;
    }
}
