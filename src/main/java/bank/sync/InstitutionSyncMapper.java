/*
 * Maps an AuthTokenRequest to a CurrenciesTable built from two sources. A Dispatcher request
 * through the primary mapper's client and the secondary mapper's non-refreshing flow are both
 * passed to CurrenciesTable.c, together with a DispatchHolder carrying this mapper and the token
 * request.
 */
package bank.sync;

import app.export.ExportFormPresenter;
import app.dispatch.Dispatcher;
import app.core.DispatchHolder;

import api.requests.ApiRequestG;

import app.observable.BudgetAccountsTable;

import app.stream.CurrenciesTable;

public final class InstitutionSyncMapper extends ExportFormPresenter {
    public final RequestMapper primary;
    public final RequestMapper secondary;
    public final CountryResolver resolver;

    /**
     * Parameters map in order to primary, secondary and resolver.
     */
    public InstitutionSyncMapper(RequestMapper accountsObservableCreator, RequestMapper accountsObservableCreator2, CountryResolver bankConnectionEventManager) {
        super(3);
        this.primary = accountsObservableCreator;
        this.secondary = accountsObservableCreator2;
        this.resolver = bankConnectionEventManager;
    }

    @Override // app.export.ExportFormPresenter
    public final CurrenciesTable toObservable(Object value) {
        AuthTokenRequest authTokenRequest = (AuthTokenRequest) value;
        ApiRequestG apiRequestG = this.primary.source.api;
        // A null primary client throws NullPointerException here, before the Dispatcher is built.
        apiRequestG.getClass();
        // The flow flag is fixed at false, whereas ToggleMapper passes the token's enabled value.
        return CurrenciesTable.c(new BudgetAccountsTable(new Dispatcher(apiRequestG, 7), 0), this.secondary.source.createFlow(false), new DispatchHolder(14, this, authTokenRequest, false));
    }
}
