/*
 * Immutable wrapper for the token string BankObservableFactory expects in mode 1.
 */
package app.bank.sync;

public final class BankLoginToken {
    public final String token;

    public BankLoginToken(String token) {
        this.token = token;
    }
}
