/*
 * Immutable RequestMapper kind 10 input; key and value feed CredentialsTask.
 */
package bank.sync;

public final class NamePair {
    public final String key;
    public final String value;

    public NamePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
