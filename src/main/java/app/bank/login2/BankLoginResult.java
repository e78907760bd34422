/*
 * Pairs a login web view with a success flag; the boxed Boolean may be null, and both fields are
 * fixed at construction.
 */
package app.bank.login2;

public final class BankLoginResult {
    public final BankLoginWebView webView;
    public final Boolean success;

    public BankLoginResult(BankLoginWebView webView, Boolean success) {
        this.webView = webView;
        this.success = success;
    }
}
