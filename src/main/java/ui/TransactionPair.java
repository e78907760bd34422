/*
 * Holds the other half of a transfer: its account, entry id and rate details, as
 * EntryRecord.fromCursor reads them.
 */
package ui;

import java.io.Serializable;

public final class TransactionPair implements Serializable {
    public Account2 account;
    public String entryId;
    public Amount rateInfo;

    public TransactionPair(Account2 account, String entryId, Amount rateInfo) {
        this.account = account;
        this.entryId = entryId;
        this.rateInfo = rateInfo;
    }

    public TransactionPair() {}
}
