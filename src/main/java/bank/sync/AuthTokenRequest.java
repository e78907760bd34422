/*
 * Immutable holder for one auth token, the input InstitutionSyncMapper expects.
 */
package bank.sync;

public final class AuthTokenRequest {
    public final String authToken;

    public AuthTokenRequest(String authToken) {
        this.authToken = authToken;
    }
}
