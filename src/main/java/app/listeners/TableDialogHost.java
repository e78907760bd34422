package app.listeners;

import android.widget.Spinner;

import com.garlalio.android.expensoor.AndroidDatabaseManager;

/** The database screen and its table options spinner, handed to ItemSelectionHandler kind 0. */
public final class TableDialogHost {
    public final AndroidDatabaseManager databaseManager;
    public final Spinner tableSpinner;

    public TableDialogHost(AndroidDatabaseManager databaseManager, Spinner tableSpinner) {
        this.databaseManager = databaseManager;
        this.tableSpinner = tableSpinner;
    }
}
