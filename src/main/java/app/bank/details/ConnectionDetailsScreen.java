package app.bank.details;

/** The screen of one bank connection, as its loaders update it. */
public interface ConnectionDetailsScreen {
    void setLoading(boolean loading);

    /** The connection changed on the server; show it anew. */
    void onConnectionUpdated();

    /** The bank asks the user to sign in again. */
    void showReconnect(boolean show);

    void showNoConnection();
}
