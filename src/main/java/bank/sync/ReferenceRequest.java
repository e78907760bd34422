/*
 * Immutable ResultMapper kind 1 input, handed whole to TypedHelper.
 */
package bank.sync;

public final class ReferenceRequest {
    public final String token;

    public ReferenceRequest(String token) {
        this.token = token;
    }
}
