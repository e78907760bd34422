/*
 * Immutable RequestMapper kind 2 input; only token reaches TaggedDispatcher.
 */
package bank.sync;

public final class TokenRequest {
    public final String token;

    public TokenRequest(String token) {
        this.token = token;
    }
}
