/*
 * Turns one request object into a CurrenciesTable, with the kind fixed at construction deciding
 * which input type toObservable casts to and which task it builds against the FlowFactory's
 * ApiRequestG client. Most branches wrap one task in BudgetAccountsTable; kinds 5 and 7 pass the
 * task source, a non-refreshing flow from the same FlowFactory and a ResultCombiner to
 * CurrenciesTable.c, and kind 10 goes through Logger with a BudgetsTable holding this mapper and
 * the pair. ChainMapper, InstitutionSyncMapper, ToggleMapper and ResultMapper read the source
 * field of RequestMapper instances for their clients and flows.
 */
package bank.sync;

import app.oblanex.SaveBankConnectionTask;
import app.budgets.BudgetsTable;
import app.combine.ResultCombiner;
import app.core.DataLoader;
import app.core.TaggedDispatcher;
import app.dispatch.Dispatcher;
import app.export.ExportFormPresenter;
import app.observable.BudgetAccountsTable;
import app.observable.Logger;
import app.stream.CurrenciesTable;
import app.calls.InstitutionsCall;
import app.wrap.FlowFactory;

import androidx.room.l_2;

import api.requests.ApiRequestG;
import api.requests.BudgetManager;
import api.requests.CredentialsTask;

public final class RequestMapper extends ExportFormPresenter {
    /**
     * Values 0 to 10 have their own cases; any other value, such as 11, reaches the
     * ConnectionRequest branch.
     */
    public final int kind;
    /**
     * Supplies both the ApiRequestG client and createFlow; other mappers in the package read it
     * directly.
     */
    public final FlowFactory source;

    /**
     * Factory comes first and kind second, the same order as ResultMapper and the reverse of
     * ChainMapper.
     */
    public RequestMapper(FlowFactory flowFactory, int kind) {
        super(3);
        this.kind = kind;
        this.source = flowFactory;
    }

    @Override // app.export.ExportFormPresenter
    public final CurrenciesTable toObservable(Object value) {
        switch (this.kind) {
            case 0:
                BankLoginData bankLoginData = (BankLoginData) value;
                ApiRequestG apiRequestG = this.source.api;
                // getClass() is the null check: a null client throws NullPointerException before
                // the task is built, and every branch that uses the client repeats it.
                apiRequestG.getClass();
                // All seven BankLoginData fields go to SaveBankConnectionTask in the order
                // institutionId, loginId, code, state, connectionId, sync, fields.
                SaveBankConnectionTask saveTask = new SaveBankConnectionTask(apiRequestG, bankLoginData.institutionId, bankLoginData.loginId, bankLoginData.code, bankLoginData.state, bankLoginData.connectionId, bankLoginData.sync, bankLoginData.fields);
                return new BudgetAccountsTable(saveTask, 0);
            case 1:
                ConnectionUpdate connectionUpdate = (ConnectionUpdate) value;
                ApiRequestG apiRequestG2 = this.source.api;
                apiRequestG2.getClass();
                // Refresh moves to the front here, followed by reference and connection, with
                // trailing argument 2.
                l_2 taggedHolder = new l_2(apiRequestG2, connectionUpdate.refresh, connectionUpdate.reference, connectionUpdate.connection, 2);
                return new BudgetAccountsTable(taggedHolder, 0);
            case 2:
                TokenRequest tokenRequest = (TokenRequest) value;
                ApiRequestG apiRequestG3 = this.source.api;
                apiRequestG3.getClass();
                // Only the token string reaches TaggedDispatcher, along with the client.
                TaggedDispatcher taggedDispatcher = new TaggedDispatcher(5, apiRequestG3, tokenRequest.token, false);
                return new BudgetAccountsTable(taggedDispatcher, 0);
            case 3:
                BankConnectionBaseBinding view = (BankConnectionBaseBinding) value;
                ApiRequestG apiRequestG4 = this.source.api;
                apiRequestG4.getClass();
                // Only the cast touches the binding, so a wrong input type still fails; the
                // request is the same Dispatcher(client, 7) that InstitutionSyncMapper builds.
                Dispatcher dispatcher = new Dispatcher(apiRequestG4, 7);
                return new BudgetAccountsTable(dispatcher, 0);
            case 4:
                KeyValuePair keyValuePair = (KeyValuePair) value;
                ApiRequestG apiRequestG5 = this.source.api;
                apiRequestG5.getClass();
                // Kind 4 sends the key and value with argument 2; kinds 9 and 10 use the same task
                // with null strings and 1, or a NamePair and 3.
                CredentialsTask credentialsTask = new CredentialsTask(apiRequestG5, keyValuePair.credentialKey, keyValuePair.credentialValue, 2);
                return new BudgetAccountsTable(credentialsTask, 0);
            // The cast and getClass() make a wrong type throw ClassCastException and a null input
            // throw NullPointerException, though no field of the input is read.
            case 5:
                ((CurrencyInfo) value).getClass();
                FlowFactory flowFactory = this.source;
                ApiRequestG apiRequestG6 = flowFactory.api;
                apiRequestG6.getClass();
                // Every filter argument is null and refresh is false, unlike ChainMapper kind 1,
                // which fills them from RepeatsTable.
                BudgetManager budgetManager = new BudgetManager(apiRequestG6, null, null, null, null, false);
                // Same BudgetManager-plus-flow call as ChainMapper kind 1's first step, fixed to
                // non-refreshing.
                return CurrenciesTable.c(new BudgetAccountsTable(budgetManager, 0), flowFactory.createFlow(false), new ResultCombiner(11));
            case 6:
                ((RemindersTable) value).getClass();
                ApiRequestG apiRequestG7 = this.source.api;
                apiRequestG7.getClass();
                // The four-argument l_2 form ChainMapper kind 1 uses for its second request, here
                // with null country and search and refresh false.
                l_2 taggedHolder2 = new l_2(apiRequestG7, null, null, false);
                return new BudgetAccountsTable(taggedHolder2, 0);
            case 7:
                ((SettingsTable) value).getClass();
                FlowFactory flowFactory2 = this.source;
                ApiRequestG apiRequestG8 = flowFactory2.api;
                apiRequestG8.getClass();
                InstitutionsCall tagsTable = new InstitutionsCall(apiRequestG8, null, false);
                // Same pattern as kind 5, with InstitutionsCall as the source and
                // ResultCombiner(12).
                return CurrenciesTable.c(new BudgetAccountsTable(tagsTable, 0), flowFactory2.createFlow(false), new ResultCombiner(12));
            case 8:
                UnhandledRequest unhandledRequest = (UnhandledRequest) value;
                throw null;
            case 9:
                ((EmptyCredentialsRequest) value).getClass();
                ApiRequestG apiRequestG9 = this.source.api;
                apiRequestG9.getClass();
                // Both credential strings are null with argument 1, the argument ChainMapper kind
                // 2 pairs with real values.
                CredentialsTask credentialsTask2 = new CredentialsTask(apiRequestG9, null, null, 1);
                return new BudgetAccountsTable(credentialsTask2, 0);
            case 10:
                NamePair requestWithCredentials = (NamePair) value;
                ApiRequestG apiRequestG10 = this.source.api;
                apiRequestG10.getClass();
                CredentialsTask credentialsTask3 = new CredentialsTask(apiRequestG10, requestWithCredentials.key, requestWithCredentials.value, 3);
                // Unlike kind 4, the result is passed to Logger together with a BudgetsTable
                // carrying this mapper and the NamePair.
                return new Logger(new BudgetAccountsTable(credentialsTask3, 0), new BudgetsTable(6, this, requestWithCredentials), 0);
            // Any kind outside 0 to 10 lands here, so such an instance expects a ConnectionRequest
            // and throws ClassCastException on anything else.
            default:
                ConnectionRequest connectionRequest = (ConnectionRequest) value;
                ApiRequestG apiRequestG11 = this.source.api;
                apiRequestG11.getClass();
                // DataLoader is filled field by field rather than through a constructor, and all
                // four fields are set before it is wrapped.
                DataLoader dataLoader = new DataLoader();
                dataLoader.dependency = apiRequestG11;
                dataLoader.context = connectionRequest.connection;
                dataLoader.handler = connectionRequest.label;
                dataLoader.items = connectionRequest.items;
                return new BudgetAccountsTable(dataLoader, 0);
        }
    }
}
