package bank.sync;

import app.export.ExportFormPresenter;
import app.logging.LogSource;
import app.observable.BudgetAccountsTable;
import app.stream.CurrenciesTable;
import app.wrap.StateHolder;

import api.requests.ApiRequestN;
import api.requests.LogTask;

/**
 * Builds a LogTask observable for each LogEntry. The log source must be a StateHolder whose api is
 * an ApiRequestN, or the casts throw ClassCastException.
 */
public final class LogHandler extends ExportFormPresenter {
    public final LogSource logSource;

    public LogHandler(LogSource logSource) {
        super(3);
        this.logSource = logSource;
    }

    @Override // app.export.ExportFormPresenter
    public final CurrenciesTable toObservable(Object value) {
        LogEntry logEntry = (LogEntry) value;
        ApiRequestN apiRequestN = this.logSource.api;
        apiRequestN.getClass();
        LogTask logTask = new LogTask(apiRequestN, logEntry.message, logEntry.level);
        return new BudgetAccountsTable(logTask, 0);
    }
}
