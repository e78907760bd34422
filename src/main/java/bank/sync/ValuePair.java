/*
 * Immutable ChainMapper kind 2 input; name and value feed CredentialsTask.
 */
package bank.sync;

public final class ValuePair {
    public final String name;
    public final String value;

    public ValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
