package app.bank;

/** The bank connection job failed with error. */
public final class ConnectionError extends BankConnectionState {
    public final Throwable error;

    public ConnectionError(Throwable error) {
        this.error = error;
    }
}
