/*
 * Holds what ConnectionCallback's first variant reads: view is cast to BankConnectionView to show
 * loading, connection, empty and step states. The constructor sets the four final fields once, in
 * parameter order. view and connection stay public and mutable.
 */
package app.bank.connection;

import com.telbelia.api.rest.model.BankConnection;

import app.main.BaseToolbarActivity;

import bank.sync.RequestMapper;
import bank.sync.LogHandler;

public final class BankConnectionHolder {
    public BaseToolbarActivity view;
    public BankConnection connection;
    public final RequestMapper titleField;
    public final RequestMapper subtitleField;
    public final RequestMapper iconField;
    public final LogHandler credentialsField;

    public BankConnectionHolder(RequestMapper groupTitleField, RequestMapper statusTypeField, RequestMapper accountHeaderField, LogHandler capitalizeFirstField) {
        this.titleField = groupTitleField;
        this.subtitleField = statusTypeField;
        this.iconField = accountHeaderField;
        this.credentialsField = capitalizeFirstField;
    }
}
