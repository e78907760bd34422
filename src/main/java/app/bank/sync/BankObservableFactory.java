/*
 * Builds a deferred backend call for one of three input types, with the type chosen by the mode
 * fixed at construction. toObservable casts its input to the type that mode expects and reads its
 * fields. It passes them, with the repository's backend client, to a request object wrapped in a
 * BudgetAccountsTable. Mode 0 takes a BankSyncRequest, mode 1 a BankLoginToken, and any other mode
 * a BankAccountKey. Only the account-key path adds a Logger wrapper around it, with a
 * TaggedDispatcher tied to this factory and the key.
 */
package app.bank.sync;

import androidx.room.l_2;

import app.core.TaggedDispatcher;
import app.export.ExportFormPresenter;
import app.layout.ValueHolder;
import app.observable.BudgetAccountsTable;
import app.observable.Logger;
import app.stream.CurrenciesTable;
import app.wrap.BackendHolder;
import api.requests.ApiRequestB;
import api.requests.ConnectionTask;

public final class BankObservableFactory extends ExportFormPresenter {
    /**
     * Picks the branch of toObservable and so the input type it must receive; it never changes
     * after construction.
     */
    public final int mode;

    public final BackendHolder repository;

    public BankObservableFactory(BackendHolder repository, int mode) {
        super(3);
        this.mode = mode;
        this.repository = repository;
    }

    /**
     * An input of a type other than the one the mode expects fails with ClassCastException at the
     * cast.
     */
    @Override
    public final CurrenciesTable toObservable(Object input) {
        switch(mode) {
            case 0: {
                BankSyncRequest bankSyncRequest = (BankSyncRequest) (input);
                String string = bankSyncRequest.name;
                String string_1 = bankSyncRequest.code;
                boolean bl_1 = bankSyncRequest.enabled;
                ApiRequestB apiClient = repository.backend;
                // getClass() on a null backend throws NullPointerException here, before any
                // request object is built.
                apiClient.getClass();
                // l_2 receives the request fields in the order enabled, code, name, the reverse of
                // BankSyncRequest's own field order.
                l_2 holder = new l_2(apiClient, bl_1, string_1, string, 1);
                return new BudgetAccountsTable(holder, 0);
            }
            case 1: {
                String string = ((BankLoginToken) (input)).token;
                ApiRequestB apiClient = repository.backend;
                apiClient.getClass();
                ValueHolder holder = new ValueHolder(4, apiClient, string, false);
                return new BudgetAccountsTable(holder, 0);
            }
            default: {
                BankAccountKey bankAccountKey = (BankAccountKey) (input);
                String string = bankAccountKey.bankId;
                String string_1 = bankAccountKey.accountId;
                ApiRequestB apiClient = repository.backend;
                apiClient.getClass();
                ConnectionTask connectionTask = new ConnectionTask(apiClient, string, string_1, 1);
                BudgetAccountsTable deferredOperation = new BudgetAccountsTable(connectionTask, 0);
                // The dispatcher is given this factory and the original key, and Logger combines
                // it with the deferred connection call.
                TaggedDispatcher dispatcher = new TaggedDispatcher(16, this, bankAccountKey, false);
                return new Logger(deferredOperation, dispatcher, 0);
            }
        }
    }
}
