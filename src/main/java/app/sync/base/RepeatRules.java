package app.sync.base;

import com.garlalio.android.expensoor.sync.action.Action;

import com.telbelia.api.rest.model.Currency;

import java.util.ArrayList;
import java.util.List;

import app.sync.queue.SyncQueue;
import ui.Amount;
import ui.BaseEntity;
import ui.BatchOperationList;

/**
 * Maps one resource's API models to local rows and back.
 */
public abstract class RepeatRules {
    /**
     * A row's currency from the API's: the code, its exchange rate and whether that rate is fixed.
     */
    public static Amount currencyOf(Currency currency) {
        return new Amount(currency.getCode(), currency.getRate(), Boolean.TRUE.equals(currency.getFixed()));
    }

    /**
     * The remote id of an API model.
     */
    public abstract String idOf(Object remote);

    /**
     * The API model to send for a local row.
     */
    public abstract Object toModel(BaseEntity local);

    /**
     * Copies an API model onto its local row, adding related writes to the batch.
     */
    public abstract Object apply(Object remote, BaseEntity local, BatchOperationList batch, ArrayList changed, Action.SyncParams params);

    /**
     * Fetches what the model links to and is missing locally; nothing by default.
     */
    public void resolve(Object remote, BaseEntity local, ArrayList processed, SyncQueue queue, Action.SyncParams params) {
    }

    /**
     * Runs once per model before it is resolved, with all models of the response; nothing by
     * default.
     */
    public void prepare(Object remote, List all, BaseEntity local, Action.SyncParams params) {
    }
}
