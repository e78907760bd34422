/*
 * Loads the sum of expense or income amounts for the main activity's current filter and shows it
 * in the drawer menu. createLoader fills an EntriesQuery from the filter state and the
 * reconciliation category. It turns that query into a projection, a where clause, bind arguments
 * and a having clause, and builds a ContentQuery against the entries provider. onLoadFinished adds
 * up every row's sumAmountMain. It stores the total in the drawer adapter as the expenses or
 * income total, chosen by the flag given at construction.
 */
package app.main;

import android.database.Cursor;

import com.garlalio.android.expensoor.activities.MainActivity;

import java.math.BigDecimal;

import app.click.EntriesQuery;
import app.click.MainMenuAdapter;
import app.database.EntriesProvider;
import app.entries2.EntriesBrowserFragment;
import app.loader.ContentQuery;
import app.loader.ReportLoader;
import app.loading.LoaderCallbacks;
import app.pdf.DateFormats;
import ui.BaseEntity;
import ui.CategoryModel;
import ui.TimespanModel;
import ui.UserRecord;

public final class SummaryLoaderCallbacks implements LoaderCallbacks {
    public final MainActivity activity;
    public final boolean isExpenses;

    public SummaryLoaderCallbacks(MainActivity mainActivity, boolean isExpenses) {
        this.activity = mainActivity;
        this.isExpenses = isExpenses;
    }

    @Override
    public final ReportLoader createLoader() {
        MainActivity activity = this.activity;
        EntriesQuery currency = new EntriesQuery();
        CategoryModel categoryModel = new CategoryModel(activity);
        // When no reconciliation category is stored, symbol keeps its default value.
        BaseEntity reconciliation = categoryModel.findByEntityId(com.telbelia.api.rest.model.System.Category.RECONCILIATION.toString());
        if (reconciliation != null) {
            // EntriesQuery serves only as a parameter holder for the query builders. Its code and
            // name fields carry the start and end date text.
            currency.symbol = reconciliation.localId;
        }
        // The isExpenses flag travels to the query builders in the hidden field.
        currency.hidden = isExpenses;
        currency.isDefault = true;
        TimespanModel timespanModel = activity.filterState;
        currency.category = timespanModel.timespan;
        currency.entries = timespanModel.getAccountNames();
        // The end of the range is the filter's effective date, not the timespan's own end. Both
        // texts later become the first two bind arguments.
        String startText = DateFormats.formatFull(activity.filterState.timespan.getStart());
        String endText = DateFormats.formatFull(activity.filterState.getEffectiveDate());
        currency.code = startText;
        currency.name = endText;
        UserRecord database = activity.sessionManager.currentUser;
        String[] summaryQuery = EntriesBrowserFragment.buildSummaryQuery(currency, database);
        String whereClause = EntriesBrowserFragment.buildWhereClause(currency);
        String[] bindArgs = EntriesBrowserFragment.buildBindArgs(currency.code, currency.name, currency.note);
        // The having clause and an empty group_by travel as URI query parameters, beside the where
        // clause, projection and bind arguments.
        ReportLoader loader = new ContentQuery(activity,
                EntriesProvider.CONTENT_URI.buildUpon().appendQueryParameter("having", EntriesBrowserFragment.buildTagCondition(currency)).appendQueryParameter("group_by", "").build(),
                whereClause, null,
                summaryQuery,
                bindArgs);
        loader.prepare();
        return loader;
    }

    @Override
    public final void onLoadFinished(Object o) {
        Cursor cursor = (Cursor) o;
        // Rewinding to before the first row makes the loop read every row, even if the cursor was
        // moved earlier.
        cursor.moveToPosition(-1);
        int columnIndex = cursor.getColumnIndex("sumAmountMain");
        // An empty cursor leaves the total at zero.
        BigDecimal total = BigDecimal.ZERO;
        while (cursor.moveToNext()) {
            // Each sum is parsed from its text form, and a null value would throw. Rows of 10.50
            // and 4.25 give 14.75.
            BigDecimal bigDecimal = new BigDecimal(cursor.getString(columnIndex));
            total = total.add(bigDecimal);
        }


        if (this.isExpenses) {
            // notifyDataSetChanged makes the drawer list redraw with the new total.
            MainMenuAdapter adapter = this.activity.drawerAdapter;
            adapter.expensesTotal = total;
            adapter.notifyDataSetChanged();
        } else {
            MainMenuAdapter adapter = this.activity.drawerAdapter;
            adapter.incomesTotal = total;
            adapter.notifyDataSetChanged();
        }
    }
}
