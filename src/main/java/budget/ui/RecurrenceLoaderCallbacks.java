/*
 * Loads the non-deleted monthly budgets and hands them to the view model as existingBudgets, which
 * createResult uses for its overlap check.
 */
package budget.ui;

import android.database.Cursor;
import android.net.Uri;

import com.garlalio.android.expensoor.activities.budget.edit.EditBudgetActivity;
import com.telbelia.api.rest.model.Recurrence;

import java.util.ArrayList;

import app.loading.LoaderCallbacks;

import app.database.BudgetsContract;

import app.loader.ContentQuery;
import app.loader.ReportLoader;

import ui.BudgetRecord;

public final class RecurrenceLoaderCallbacks implements LoaderCallbacks {
    public final BudgetEditViewModel viewModel;
    public final EditBudgetActivity activity;

    public RecurrenceLoaderCallbacks(BudgetEditViewModel viewModel, EditBudgetActivity editBudgetActivity) {
        this.viewModel = viewModel;
        this.activity = editBudgetActivity;
    }

    // Loads the monthly budgets that are not deleted
    @Override
    public final ReportLoader createLoader() {
        Uri uri = BudgetsContract.CONTENT_URI;
        // The selection args fill the two placeholders in order: deleted = 0 and
        // recurrenceFrequency = the MONTHLY name; forceLoad starts loading at once.
        ReportLoader content = new ContentQuery(this.activity, uri, "(deleted = ?  AND recurrenceFrequency = ? )", null, null, new String[]{String.valueOf(0), Recurrence.Frequency.MONTHLY.toString()});
        content.forceLoad();
        return content;
    }

    @Override
    public final void onLoadFinished(Object content) {
        Cursor cursor = (Cursor) content;
        // Reads every row into BudgetRecord objects; until this runs, existingBudgets stays null
        // and the monthly overlap check reports the save error.
        ArrayList budgets = new BudgetRecord(this.activity.getBaseContext()).readList(cursor);
        this.viewModel.existingBudgets = budgets;
    }
}
