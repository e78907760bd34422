package app.otp;

/**
 * Display actions the one-time code screen must support.
 */
public interface OtpView {
    void clearCode();

    void setEnabled(boolean enabled);

    void showMessage(String message);

    void focusCode();

    void setLoading(boolean loading);

    /** Sends the entered code for checking. */
    void submit(String code);
}
