/*
 * Immutable key of an integer kind plus bank and account ids; the constructor takes kind first,
 * unlike the field order.
 */
package app.bank.sync;

public final class BankLinkKey {
    public final String bankId;

    public final String accountId;

    public final int kind;

    public BankLinkKey(int kind, String bankId, String accountId) {
        this.bankId = bankId;
        this.accountId = accountId;
        this.kind = kind;
    }
}
