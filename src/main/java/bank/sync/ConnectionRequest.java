/*
 * Immutable input for RequestMapper's default branch, which copies label, connection and items
 * onto a DataLoader with the client.
 */
package bank.sync;

import com.telbelia.api.rest.model.BankConnection;

import java.util.List;

public final class ConnectionRequest {
    public final String label;
    public final BankConnection connection;
    public final List items;

    public ConnectionRequest(String label, BankConnection connection, List items) {
        this.label = label;
        this.connection = connection;
        this.items = items;
    }
}
