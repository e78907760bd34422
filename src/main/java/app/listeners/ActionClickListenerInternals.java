/*
 * Runs the row dialog of the debug database screen: a click reads the option chosen in the
 * runner's spinner and, for "Update this row" or "Delete this row", builds an SQL statement from
 * the dialog's parallel lists. The labels hold column names, the inputs the values typed for them,
 * and whereKeys the row's current values, one per label index. The statement goes to the manager's
 * database helper. The first column of the last row of the returned cursor decides whether the
 * status bar shows success, and then the table is shown again, or shows the error text. The table
 * name comes from the shared Helpers.emptyText, so it must name the table on screen.
 */
package app.listeners;

// Action 0 of ActionClickListener: the row dialog of the debug database screen (AndroidDatabaseManager;
// ValuesDialogRunner builds it). Moved here from ActionClickListener.

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.ConfigureShortcutWidgetActivity;
import com.garlalio.android.expensoor.activities.account.delete.AccountDeleteActivity;
import com.garlalio.android.expensoor.activities.budget.details.BudgetDetailsActivity;
import com.garlalio.android.expensoor.activities.budget.edit.EditBudgetActivity;
import com.garlalio.android.expensoor.activities.entry.edit.AddEntryActivity;
import com.garlalio.android.expensoor.activities.onboarding.OnboardingActivity;
import com.garlalio.android.expensoor.activities.upgradepro.LearnMoreActivity;
import com.garlalio.android.expensoor.activities.welcome.SignUpActivity;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.BankLoginActivity;
import com.garlalio.android.expensoor.model.budget.BudgetModifiers;
import com.garlalio.android.expensoor.sync.resource.BudgetsResource;
import app.accountsdrawer.TimeSpanPresetsFragment;
import app.core2.Holder;
import app.dialog.ProLimitDialog;
import app.dialogs.ReminderListFragment;
import app.dialogs.UpdateScope;
import app.planning.store.Period;
import app.planning.store.PlanningEntry;
import app.support.ActionHandler;
import app.sync3.SyncUtils;
import app.ui.rate.EndRepeatDialogFragment;
import app.ui.rate.ReminderDialogFragment;
import app.ui.rate.ReminderIntervalDialog;
import app.ui.rate.RepeatCustomDialogFragment;
import app.util2.Helpers;
import budget.ui.RepeatDialogCallbacks;
import budget.ui.RepeatDialogFragment;
import budget.types.RecurrenceInterval;
import budget.types.RolloverMode;
import welcome.StartingStepsFragment;
import coroutines.CoroutineHelper;
import logging.AppLog;
import popup.ExportFilter;
import popup.PopupController;
import app.bank3.MultiCallback;
import ui.RepeatFrequency;
import resources.ResourceLoader;
import app.coroutine2.ScopeHost;
import app.coroutine2.StepsLoader;
import entry.actions.EntryAction;
import app.time.DateValue;
import org.joda.time.Chronology;
import org.joda.time.DateTimeUtils;
import org.joda.time.LocalTime;
import ui.BatchOperationList;
import ui.BudgetRecord;
import ui.RecordType;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the action-0 click logic of ActionClickListener as static helpers; it keeps no state of
 * its own.
 */
final class ActionClickListenerInternals {

    /** Doubles single quotes so a value can be placed inside a quoted SQL literal. */
    static String escapeSql(String value) {
        // Example: O'Brien becomes O''Brien, so the value still reads as one literal between the
        // surrounding single quotes.
        return value.replace("'", "''");
    }

    /**
     * Only action 0 is handled, and its target must be a ValuesDialogRunner; any other action
     * falls through the switch and does nothing.
     */
    static void onClick(ActionClickListener listener, DialogInterface dialog, int which) {
        Object target = listener.target;
        int kind = listener.action;
        switch (kind) {
            case 0: {
                ValuesDialogRunner runner = (ValuesDialogRunner) target;
                String selected = runner.spinner.getSelectedItem().toString();
                // Options are matched ignoring case, and the two checks are separate ifs; since
                // the option strings differ, at most one branch runs.
                if (selected.equalsIgnoreCase("Update this row")) {
                    Helpers.defaultLimit = 10;
                    // The SET list is built by appending to query, so columns are assigned in
                    // label order.
                    String query = "UPDATE " + Helpers.emptyText + " SET ";
                    for (int index = 0; index < runner.labels.size(); index++) {
                        TextView label = (TextView) runner.labels.get(index);
                        EditText input = (EditText) runner.inputs.get(index);
                        // A column whose input reads the literal text null is left out of SET
                        // entirely, rather than being set to SQL NULL.
                        if (!input.getText().toString().equals("null")) {
                            String assignment = query + label.getText().toString() + " = ";
                            // Only the last label gets no trailing separator; every other column
                            // ends with "' , ", so the next column can be appended directly.
                            if (index == runner.labels.size() - 1) {
                                query = assignment + "'" + escapeSql(input.getText().toString()) + "'";
                            } else {
                                query = assignment + "'" + escapeSql(input.getText().toString()) + "' , ";
                            }
                        }
                    }
                    // When the last column was skipped, the list ends in "' , ". Dropping three
                    // characters keeps the closing quote, so "a = 'x' , " becomes "a = 'x'".
                    if (query.endsWith("' , ")) {
                        query = query.substring(0, query.length() - 3);
                    }
                    // The WHERE clause matches the row by the values it had before editing, taken
                    // from whereKeys by the same index as the labels; entries that read null are
                    // skipped.
                    String updateQuery = query + " where ";
                    for (int index = 0; index < runner.labels.size(); index++) {
                        TextView label = (TextView) runner.labels.get(index);
                        if (!((String) runner.whereKeys.get(index)).equals("null")) {
                            String condition = updateQuery + label.getText().toString() + " = ";
                            if (index == runner.labels.size() - 1) {
                                updateQuery = condition + "'" + escapeSql((String) runner.whereKeys.get(index)) + "' ";
                            } else {
                                updateQuery = condition + "'" + escapeSql((String) runner.whereKeys.get(index)) + "' and ";
                            }
                        }
                    }
                    // The trailing "' and " left by a skipped last key loses its last four
                    // characters, so "id = '1' and " becomes "id = '1' " with its quote kept.
                    if (updateQuery.endsWith("' and ")) {
                        updateQuery = updateQuery.substring(0, updateQuery.length() - 4);
                    }
                    Log.d("Update Query", updateQuery);
                    // Element 1 of runQuery's result is a cursor; its last row's first column
                    // holds the outcome text.
                    Cursor cursor = (Cursor) runner.manager.dbHelper.runQuery(updateQuery).get(1);
                    cursor.moveToLast();
                    Log.d("Update Mesage", cursor.getString(0));
                    // "Success" is compared ignoring case, and any other text is shown after
                    // "Error:".
                    if (cursor.getString(0).equalsIgnoreCase("Success")) {
                        runner.manager.statusText.setBackgroundColor(Color.parseColor("#2ecc71"));
                        runner.manager.statusText.setText(Helpers.emptyText + " table Updated Successfully");
                        // Redraws the table from its first page so the changed row appears.
                        runner.manager.showTable(0);
                    } else {
                        runner.manager.statusText.setBackgroundColor(Color.parseColor("#e74c3c"));
                        runner.manager.statusText.setText("Error:" + cursor.getString(0));
                    }
                }
                if (selected.equalsIgnoreCase("Delete this row")) {
                    Helpers.defaultLimit = 10;
                    // The WHERE clause is built the same way as the update's: from whereKeys by
                    // label index, with null entries skipped.
                    String deleteQuery = "DELETE FROM " + Helpers.emptyText + " WHERE ";
                    for (int index = 0; index < runner.labels.size(); index++) {
                        TextView label = (TextView) runner.labels.get(index);
                        if (!((String) runner.whereKeys.get(index)).equals("null")) {
                            String condition = deleteQuery + label.getText().toString() + " = ";
                            if (index == runner.labels.size() - 1) {
                                deleteQuery = condition + "'" + escapeSql((String) runner.whereKeys.get(index)) + "' ";
                            } else {
                                deleteQuery = condition + "'" + escapeSql((String) runner.whereKeys.get(index)) + "' and ";
                            }
                        }
                    }
                    // Trims a dangling "' and " the same way as in the update, keeping the closing
                    // quote.
                    if (deleteQuery.endsWith("' and ")) {
                        deleteQuery = deleteQuery.substring(0, deleteQuery.length() - 4);
                    }
                    Log.d("Delete Query", deleteQuery);
                    runner.manager.dbHelper.runQuery(deleteQuery);
                    Cursor cursor = (Cursor) runner.manager.dbHelper.runQuery(deleteQuery).get(1);
                    cursor.moveToLast();
                    Log.d("Update Mesage", cursor.getString(0));
                    if (cursor.getString(0).equalsIgnoreCase("Success")) {
                        runner.manager.statusText.setBackgroundColor(Color.parseColor("#2ecc71"));
                        runner.manager.statusText.setText("Row deleted from " + Helpers.emptyText + " table");
                        runner.manager.showTable(0);
                        // Returning here keeps the error colour and text that follow from
                        // overwriting the success message.
                        return;
                    }
                    runner.manager.statusText.setBackgroundColor(Color.parseColor("#e74c3c"));
                    runner.manager.statusText.setText("Error:" + cursor.getString(0));
                    return;
                }
                // Reached after the update branch, or when the spinner shows neither option, and
                // does nothing more.
                return;
            }
        }
    }
}
