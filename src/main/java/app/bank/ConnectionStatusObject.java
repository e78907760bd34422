/*
 * Four shared ConnectionStatusObject instances stand for the start, loading, error and completed
 * states; since each is a distinct object, they can be told apart by identity.
 */
package app.bank;

public final class ConnectionStatusObject extends BankConnectionState {
    public static final ConnectionStatusObject startState = new ConnectionStatusObject();
    public static final ConnectionStatusObject loadingState = new ConnectionStatusObject();
    public static final ConnectionStatusObject errorState = new ConnectionStatusObject();
    public static final ConnectionStatusObject completedState = new ConnectionStatusObject();
}
