/*
 * Immutable input for RequestMapper kind 1, which passes refresh, reference and connection, in
 * that order, to an l_2 task.
 */
package bank.sync;

import com.telbelia.api.rest.model.BankConnection;

public final class ConnectionUpdate {
    public final BankConnection connection;
    public final String reference;
    public final boolean refresh;

    public ConnectionUpdate(BankConnection connection, String reference, boolean refresh) {
        this.connection = connection;
        this.reference = reference;
        this.refresh = refresh;
    }
}
