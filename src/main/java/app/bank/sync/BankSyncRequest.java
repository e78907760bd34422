/*
 * Immutable request of a name, a code and an enabled flag, the input BankObservableFactory expects
 * in mode 0.
 */
package app.bank.sync;

public final class BankSyncRequest {
    public final String name;

    public final String code;

    public final boolean enabled;

    public BankSyncRequest(String name, String code, boolean enabled) {
        this.name = name;
        this.code = code;
        this.enabled = enabled;
    }
}
