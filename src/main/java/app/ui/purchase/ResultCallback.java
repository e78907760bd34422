package app.ui.purchase;

/**
 * Two text callbacks, one receiving a message and one receiving an error.
 */
public interface ResultCallback {

    void showMessage(String message);

    void showError(String error);

}
