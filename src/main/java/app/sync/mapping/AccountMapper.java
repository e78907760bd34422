/*
 * Converts between server Account objects and local Account2 records in both directions. apply
 * copies the server fields onto the given record, marks it with sync state 1 and rebuilds its bank
 * connection. toModel builds a new Account from a record, and idOf returns the server id that
 * pairs the two.
 */
package app.sync.mapping;

import com.garlalio.android.expensoor.sync.action.Action;
import com.telbelia.api.rest.model.Account;
import com.telbelia.api.rest.model.AccountConnection;
import com.telbelia.api.rest.model.Currency;

import app.sync.base.RepeatRules;

import java.util.ArrayList;

import ui.Account2;
import ui.AccountConnection2;
import ui.AccountStatus;
import ui.BaseEntity;
import ui.BatchOperationList;
import ui.ConnectionStatus;

public final class AccountMapper extends RepeatRules {
    @Override
    public final Object apply(Object serverObj, BaseEntity localObj, BatchOperationList ops, ArrayList rel, Action.SyncParams params) {
        Account server = (Account) serverObj;
        Account2 record = (Account2) localObj;
         record.deleted = server.getDeleted();
         record.dateModified = server.getModified();
         record.entityId = server.getId();
         record.syncState = 1;
         record.name = server.getName();
         record.balance = server.getBalance();
         record.initialBalance = server.getInitial_balance();
         // Keeps only the expense figure of the daily median; the server must supply the median
         // object or this line throws.
         record.median = server.getDaily_sum_median().getExpenses();
         record.orderWeight = server.getOrder();
         // Position strength is reset to 0 on every apply, whatever value it held before.
         record.positionStrength = 0;
         // The status is matched through the text form of the server value.
         record.status = AccountStatus.fromValue(server.getStatus().toString());
         record.currency = RepeatRules.currencyOf(server.getCurrency());
         record.accountLimit = server.getLimit();
         AccountConnection account_connection = server.getConnection();
         AccountConnection2 connection = null;
         if (account_connection != null) {
             String statusValue = account_connection.getStatus().toString();
             ConnectionStatus status = (ConnectionStatus) ConnectionStatus.byValue.get(statusValue);
             // A connection status missing from the byValue table stops the whole apply with an
             // IllegalArgumentException that carries the raw value.
             if (status == null) {
                 throw new IllegalArgumentException(statusValue);
             }
             // A missing logo is stored as an empty string.
             connection = new AccountConnection2(account_connection.getId(), account_connection.getName(), account_connection.getLogo() != null ? account_connection.getLogo() : "", status);
         }
         // When the server has no connection this writes null, clearing any connection the record
         // had.
         record.connection = connection;
        return localObj;
    }

    @Override
    public final Object toModel(BaseEntity localObj) {
        Account2 record = (Account2) localObj;
        Account account = new Account();
        account.setId(record.entityId);
        account.setModified(record.dateModified);
        account.setName(record.name);
        account.setBalance(record.balance);
        account.setInitial_balance(record.initialBalance);
        account.setOrder(record.orderWeight);
        // The record's currency fields map back as name to code, amount to rate and inverted to
        // fixed.
        Currency currency = new Currency();
        currency.setCode(record.currency.name);
        currency.setRate(record.currency.amount);
        currency.setFixed(record.currency.inverted);
        account.setStatus(Account.Status.fromValue(record.status.value));
        account.setCurrency(currency);
        account.setLimit(record.accountLimit);
        AccountConnection connection = null;
        if (record.connection != null) {
            // The logo is not sent back; the connection carries only its id, name and status.
            connection = new AccountConnection();
            connection.setId(record.connection.connectionId);
            connection.setName(record.connection.connectionName);
            connection.setStatus(AccountConnection.Status.fromValue(record.connection.status.value));
        }
        account.setConnection(connection);
        return account;
    }

    @Override
    public final String idOf(Object obj) {
        return ((Account) obj).getId();
    }
}
