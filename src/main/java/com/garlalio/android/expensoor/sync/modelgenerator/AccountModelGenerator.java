/*
 * Copies an AccountModel into a new server Account: id, modified stamp, name, balance, initial
 * balance, order weight and currency. If the model has a connection, a new connection carrying
 * only its id, name and status is attached. toApiCurrency is shared with BudgetModelGenerator.
 */
package com.garlalio.android.expensoor.sync.modelgenerator;

import com.garlalio.android.expensoor.model.AccountConnectionModel;
import com.garlalio.android.expensoor.model.AccountModel;
import com.garlalio.android.expensoor.model.EntityCurrency;
import com.telbelia.api.rest.model.Account;
import com.telbelia.api.rest.model.AccountConnection;
import com.telbelia.api.rest.model.Currency;

/** An account as the server takes it; the connection's logo is not sent back. */
public class AccountModelGenerator implements ModelGenerator<AccountModel, Account> {

    @Override
    public Account appToApiModel(AccountModel model) {
        Account account = new Account();
        account.setId(model.getEntityId());
        account.setModified(model.getModified());
        account.setName(model.getName());
        account.setBalance(model.getBalance());
        account.setInitial_balance(model.getInitialBalance());
        account.setOrder(model.getOrderWeight());
        account.setCurrency(toApiCurrency(model.getCurrency()));
        AccountConnectionModel connectionModel = model.getConnection();
        // Stays null when the model has no connection, so the account's connection is set to null.
        AccountConnection connection = null;
        if (connectionModel != null) {
            connection = new AccountConnection();
            connection.setId(connectionModel.id());
            connection.setName(connectionModel.name());
            // The status is matched by its string form through fromValue; a null status leaves the
            // connection's status unset.
            if (connectionModel.status() != null) {
                connection.setStatus(AccountConnection.Status.fromValue(connectionModel.status().toString()));
            }
        }
        account.setConnection(connection);
        return account;
    }

    /**
     * Package-private so BudgetModelGenerator can reuse it. entityCurrency must be non-null; code,
     * rate and the fixed flag are copied as they are.
     */
    static Currency toApiCurrency(EntityCurrency entityCurrency) {
        Currency currency = new Currency();
        currency.setCode(entityCurrency.getCode());
        currency.setRate(entityCurrency.getRate());
        currency.setFixed(entityCurrency.isFixed());
        return currency;
    }
}
