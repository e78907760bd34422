package app.budgets;

import android.util.Pair;

import app.core.TaggedDispatcher;
import app.observable.BudgetAccountsTable;
import app.observable.Logger;
import bank.sync.NamePair;
import bank.sync.RequestMapper;
import com.telbelia.api.rest.model.BankConnectionCredentials;
import functions.Mapper;

/**
 * Kind 6, the step after a connection refresh: loads the connection again and pairs it with the
 * credentials, which are null unless the aggregator asks the user to log in again.
 */
public final class BudgetsTable implements Mapper {
    public final int kind;
    public final RequestMapper mapper;
    public final NamePair request;

    public BudgetsTable(int kind, RequestMapper mapper, NamePair request) {
        this.kind = kind;
        this.mapper = mapper;
        this.request = request;
    }

    @Override
    public Object apply(Object value) {
        BankConnectionCredentials credentials = (BankConnectionCredentials) value;
        BankConnectionCredentials login = credentials != null && credentials.getConnect_url() != null ? credentials : null;
        BudgetAccountsTable load = new BudgetAccountsTable(new TaggedDispatcher(5, mapper.source.client, request.key, false), 0);
        return new Logger(load, connection -> new Pair<>(connection, login), 1);
    }
}
