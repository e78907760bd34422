/*
 * Turns one request value into a CurrenciesTable, with kind choosing which of four input types to
 * expect and which API client to take from the stored first and second objects. Kind 0 and the
 * default branch cast first to ClientHolder and use its ApiRequestO; kinds 1 and 2 cast first to
 * RequestMapper and use the ApiRequestG of its FlowFactory, and kind 1 also reads second as a
 * RequestMapper. Every branch wraps its task in BudgetAccountsTable; kinds 0 and 2 and the default
 * then pass it to Logger with a holder carrying this mapper and the input, while kind 1 calls
 * CurrenciesTable.c twice.
 */
package bank.sync;

import app.export.ExportFormPresenter;
import app.wrap.ClientHolder;
import app.wrap.FlowFactory;

import app.core.TaggedDispatcher;
import app.entries.BudgetCategoriesTable;
import app.layout.ValueHolder;
import app.bank.sync.BankLinkKey;

import androidx.room.l_2;

import api.requests.ApiRequestG;
import api.requests.ApiRequestO;
import api.requests.BudgetManager;
import api.requests.CredentialsTask;

import app.combine.ResultCombiner;
import app.combine.Session;

import app.observable.BudgetAccountsTable;
import app.observable.Logger;

import app.stream.CurrenciesTable;

public final class ChainMapper extends ExportFormPresenter implements bank.InstitutionsUseCase {
    /**
     * Branch selector for toObservable: 0, 1 and 2 have their own cases, and every other value
     * falls to the BankLinkKey branch.
     */
    public final int kind;
    /**
     * Read only by kind 1, as a RequestMapper whose client sends the second request.
     */
    public final Object second;
    /**
     * Cast to ClientHolder for kind 0 and the default, and to RequestMapper for kinds 1 and 2; a
     * mismatched type fails with ClassCastException when toObservable runs, not at construction.
     */
    public final Object first;

    /**
     * The constructor takes first before second, though the fields are assigned in the other
     * order.
     */
    public ChainMapper(int kind, Object first, Object second) {
        super(3);
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    @Override // app.export.ExportFormPresenter
    public final CurrenciesTable toObservable(Object value) {
        switch (this.kind) {
            case 0:
                CountedPair countedPair = (CountedPair) value;
                ApiRequestO apiRequestO = ((ClientHolder) this.first).api;
                int i = countedPair.position;
                // getClass() acts as a null check: a null client throws NullPointerException
                // before any task is built.
                apiRequestO.getClass();
                // Example: CountedPair(2, title, url) builds BudgetCategoriesTable(client, 2,
                // url); title is not read here, but the whole pair goes to TaggedDispatcher with
                // this mapper.
                return new Logger(new BudgetAccountsTable(new BudgetCategoriesTable(apiRequestO, i, countedPair.url), 0), new TaggedDispatcher(14, this, countedPair, false), 0);
            case 1:
                RepeatsTable repeatsTable = (RepeatsTable) value;
                FlowFactory flowFactory = ((RequestMapper) this.first).source;
                ApiRequestG apiRequestG = flowFactory.api;
                apiRequestG.getClass();
                // The RepeatsTable's page, perPage, countryCode, search and refresh all go to
                // BudgetManager, in that order.
                BudgetManager budgetManager = new BudgetManager(apiRequestG, repeatsTable.page, repeatsTable.perPage, repeatsTable.countryCode, repeatsTable.search, repeatsTable.refresh);
                // The BudgetManager source and first's flow for the same refresh flag are passed
                // with ResultCombiner(11) to CurrenciesTable.c.
                CurrenciesTable b = CurrenciesTable.c(new BudgetAccountsTable(budgetManager, 0), flowFactory.createFlow(repeatsTable.refresh), new ResultCombiner(11));
                RequestMapper requestMapper = (RequestMapper) this.second;
                ApiRequestG apiRequestG2 = requestMapper.source.api;
                apiRequestG2.getClass();
                // The second request goes through second's client with country, search and refresh
                // but no paging, and is passed with b and Session(11) to CurrenciesTable.c.
                return CurrenciesTable.c(b, new BudgetAccountsTable(new l_2(apiRequestG2, repeatsTable.countryCode, repeatsTable.search, repeatsTable.refresh), 0), new Session(11));
            case 2:
                ValuePair valuePair = (ValuePair) value;
                ApiRequestG apiRequestG3 = ((RequestMapper) this.first).source.api;
                apiRequestG3.getClass();
                // The name and value go to CredentialsTask with trailing argument 1, the same
                // argument RequestMapper kind 9 uses with null strings.
                return new Logger(new BudgetAccountsTable(new CredentialsTask(apiRequestG3, valuePair.name, valuePair.value, 1), 0), new ValueHolder(14, this, valuePair, false), 0);
            default:
                BankLinkKey bankLinkKey = (BankLinkKey) value;
                ApiRequestO apiRequestO2 = ((ClientHolder) this.first).api;
                int linkKind = bankLinkKey.kind;
                apiRequestO2.getClass();
                // The default branch uses the same BudgetCategoriesTable constructor as kind 0,
                // fed by the link's kind and accountId instead of position and url.
                BudgetCategoriesTable budgetCategoriesTable = new BudgetCategoriesTable(apiRequestO2, linkKind, bankLinkKey.accountId);
                ValueHolder valueHolder = new ValueHolder(15, this, bankLinkKey, false);
                return new Logger(new BudgetAccountsTable(budgetCategoriesTable, 0), valueHolder, 0);
        }
    }
}
