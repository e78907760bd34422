/*
 * Adapts LogEntry values to the ExportFormPresenter contract: toObservable casts its input, takes
 * the ApiRequestN client from the injected LogSource and returns the single LogTask wrapped in
 * BudgetAccountsTable, without chaining or combining.
 */
package bank.sync;

import app.export.ExportFormPresenter;
import app.logging.LogSource;
import app.observable.BudgetAccountsTable;
import app.stream.CurrenciesTable;

import api.requests.ApiRequestN;
import api.requests.LogTask;

/**
 * Builds a LogTask observable for each LogEntry, sent through the log source's ApiRequestN.
 */
public final class LogHandler extends ExportFormPresenter {
    /**
     * Its api field is read on every call, so it must be non-null by the first toObservable.
     */
    public final LogSource logSource;

    public LogHandler(LogSource logSource) {
        super(3);
        this.logSource = logSource;
    }

    @Override // app.export.ExportFormPresenter
    public final CurrenciesTable toObservable(Object value) {
        LogEntry logEntry = (LogEntry) value;
        ApiRequestN apiRequestN = this.logSource.api;
        // A null client throws NullPointerException here rather than inside LogTask.
        apiRequestN.getClass();
        // Arguments go message first, then level, the reverse of LogEntry's constructor.
        LogTask logTask = new LogTask(apiRequestN, logEntry.message, logEntry.level);
        return new BudgetAccountsTable(logTask, 0);
    }
}
