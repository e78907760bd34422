/*
 * Immutable pair of bank id and account id, the input BankObservableFactory expects in its default
 * mode.
 */
package app.bank.sync;

public final class BankAccountKey {
    public final String bankId;

    public final String accountId;

    public BankAccountKey(String bankId, String accountId) {
        this.bankId = bankId;
        this.accountId = accountId;
    }
}
