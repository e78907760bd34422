package app.observable;

import app.stream.CurrenciesTable;
import io.reactivex.Single;
import singles.CreatedSingle;

/** One API request (an EmitterTask or EmitterSource), run once per subscription. */
public final class BudgetAccountsTable extends CurrenciesTable {
    public final Object task;
    public final int kind;

    public BudgetAccountsTable(Object task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public Single<Object> single() {
        return new CreatedSingle(task, kind);
    }
}
