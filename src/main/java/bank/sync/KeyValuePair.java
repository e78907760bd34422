/*
 * Immutable RequestMapper kind 4 input; both strings go to CredentialsTask with argument 2.
 */
package bank.sync;

public final class KeyValuePair {
    public final String credentialKey;
    public final String credentialValue;

    public KeyValuePair(String credentialKey, String credentialValue) {
        this.credentialKey = credentialKey;
        this.credentialValue = credentialValue;
    }
}
