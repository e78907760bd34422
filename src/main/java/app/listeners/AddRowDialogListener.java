/*
 * Handles a button of the add-row dialog: kinds other than 0 build a row from paired label and
 * input views, insert it into the table Helpers.emptyText names, report the result in the status
 * text and redraw the table; every kind then resets the table spinner.
 */
package app.listeners;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.SQLException;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import app.util2.Helpers;

/** Buttons of the add-row dialog (PlanningTask kind 0): kind 0 closes, any other kind inserts the row. */
public final class AddRowDialogListener implements DialogInterface.OnClickListener {
    public final PlanningTask task;
    public final int kind;

    public AddRowDialogListener(PlanningTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TableDialogHost host = (TableDialogHost) ((ItemSelectionHandler) task.owner).target;
        if (kind != 0) {
            // Labels and inputs pair by index, each label's text naming a column, so inputs needs
            // at least as many entries as labels.
            List<TextView> labels = (List<TextView>) task.change;
            List<EditText> inputs = (List<EditText>) task.filter;
            ContentValues values = new ContentValues();
            for (int i = 0; i < labels.size(); i++) {
                String value = inputs.get(i).getText().toString();
                // An empty input leaves the column to its default.
                if (!value.isEmpty()) {
                    values.put(labels.get(i).getText().toString(), value);
                }
            }
            try {
                host.databaseManager.dbHelper.getWritableDatabase().insertOrThrow(Helpers.emptyText, null, values);
                host.databaseManager.statusText.setBackgroundColor(Color.parseColor("#2ecc71"));
                host.databaseManager.statusText.setText("New row added to " + Helpers.emptyText + " table");
                host.databaseManager.showTable(0);
            } catch (SQLException e) {
                host.databaseManager.statusText.setBackgroundColor(Color.parseColor("#e74c3c"));
                host.databaseManager.statusText.setText("Error:" + e.getMessage());
            }
        }
        // Runs for every kind, so the spinner returns to its first entry after an insert, a
        // failure or a close.
        host.tableSpinner.setSelection(0);
    }
}
