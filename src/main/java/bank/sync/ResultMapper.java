/*
 * Maps one of three request types to a CurrenciesTable, with kind choosing both the input type and
 * the cast of the untyped source: ClientHolder for kind 0, RequestMapper for kind 1 and
 * StoreHolder for every other value. Kinds 0 and 2 wrap one API task in BudgetAccountsTable; kind
 * 1 builds no request and instead passes the RequestMapper's non-refreshing flow to Logger with a
 * TypedHelper holding the reference.
 */
package bank.sync;

import app.export.ExportFormPresenter;
import app.wrap.ClientHolder;
import app.wrap.StoreHolder;
import app.wrapper.TypedWrapper;
import app.ui.extras.TypedHelper;
import app.sync.holder.ItemHolder;
import app.core.TaggedDispatcher;

import api.requests.ApiRequestO;
import api.requests.ApiRequestQ;

import com.garlalio.android.expensoor.planning.domain.PlanningFilterData;

import app.observable.BudgetAccountsTable;
import app.observable.Logger;

import app.stream.CurrenciesTable;

public final class ResultMapper extends ExportFormPresenter {
    public final int kind;
    /**
     * A source whose type does not match kind fails with ClassCastException only when toObservable
     * runs.
     */
    public final Object source;

    public ResultMapper(Object presenter, int kind) {
        super(3);
        this.kind = kind;
        this.source = presenter;
    }

    @Override // app.export.ExportFormPresenter
    public final CurrenciesTable toObservable(Object value) {
        switch (this.kind) {
            case 0:
                LinkPair linkPair = (LinkPair) value;
                ApiRequestO apiRequestO = ((ClientHolder) this.source).api;
                apiRequestO.getClass();
                // Name and code go to TypedWrapper with trailing argument 12.
                return new BudgetAccountsTable(new TypedWrapper(apiRequestO, linkPair.name, linkPair.code, 12), 0);
            case 1:
                ReferenceRequest referenceRequest = (ReferenceRequest) value;
                // Logger's last argument is 1 here, where every other Logger call in the package
                // passes 0.
                return new Logger(((RequestMapper) this.source).source.createFlow(false), new TypedHelper(referenceRequest, 5), 1);
            default:
                ItemHolder findItem = (ItemHolder) value;
                StoreHolder storeHolder = (StoreHolder) this.source;
                // Only the item's PlanningFilterData is sent, to TaggedDispatcher with the
                // ApiRequestQ client.
                PlanningFilterData exportRequest = findItem.item;
                ApiRequestQ apiRequestQ = storeHolder.api;
                apiRequestQ.getClass();
                return new BudgetAccountsTable(new TaggedDispatcher(6, apiRequestQ, exportRequest, false), 0);
        }
    }
}
