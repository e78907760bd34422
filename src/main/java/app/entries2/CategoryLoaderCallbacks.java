/*
 * Builds a content query that totals entries per category, then turns each result row into a donut
 * slice and posts the slices with a formatted total to the donut chart. createLoader takes the
 * columns, where clause, bind args and tag condition from the fragment's chartConfig and current
 * user, and starts loading at once with forceLoad. onLoadFinished resets the fragment's graphRows
 * and counters, sums the absolute slice amounts into totalAmount, and hands the slices to a
 * RunnableTask posted on the chart view. Both methods read fields the fragment must have set up
 * beforehand: chartConfig, preferences, formatter and donutChart.
 */
package app.entries2;

import android.database.Cursor;
import android.net.Uri;

import com.garlalio.android.expensoor.R;

import app.database.EntriesProvider;
import app.chart.donut.ChartDelegate;
import app.chart.donut.DonutSliceData;
import app.pdf.MoneyFormatter;
import app.loading.LoaderCallbacks;
import app.loader.ContentQuery;
import app.loader.ReportLoader;
import app.oblanex.RunnableTask;
import ui.Amount;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

public final class CategoryLoaderCallbacks implements LoaderCallbacks, ChartDelegate {
    public final BaseGraphsFragment fragment;

    public CategoryLoaderCallbacks(BaseGraphsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ReportLoader createLoader() {
        String[] buildQueryColumns = EntriesListFragment.buildQueryColumns(this.fragment.chartConfig, this.fragment.preferences.currentUser);
        String buildWhereClause = EntriesBrowserFragment.buildWhereClause(this.fragment.chartConfig);
        String[] bindArgs = EntriesBrowserFragment.getBindArgs(this.fragment.chartConfig);
        // The tag condition and the per-category grouping travel as URI query parameters rather
        // than in the where clause.
        Uri build = EntriesProvider.categoriesUri.buildUpon()
                .appendQueryParameter("having", EntriesBrowserFragment.buildTagCondition(this.fragment.chartConfig))
                .appendQueryParameter("group_by", "tmp.categoryId")
                .build();
        // Sorting by maxDate and then maxDateModified, both descending, puts the categories with
        // the latest activity first, which fixes the order of the slices.
        ReportLoader contentQuery = new ContentQuery(this.fragment.getActivity(), build, buildWhereClause, "maxDate DESC, maxDateModified DESC", buildQueryColumns, bindArgs);
        contentQuery.forceLoad();
        return contentQuery;
    }

    @Override
    public void onLoadFinished(Object obj) {
        Cursor cursor = (Cursor) obj;
        // Results that arrive after the fragment is no longer added are ignored, so the previous
        // rows and totals stay as they were.
        if (this.fragment.isAdded()) {
            this.fragment.graphRows.clear();
            // A cursor delivered again may already be past its first row, so it is moved back to
            // before the first row and the loop then sees every row.
            if (!cursor.isBeforeFirst()) {
                cursor.moveToPosition(-1);
            }
            int columnIndex = cursor.getColumnIndex("categoryID");
            int columnIndex2 = cursor.getColumnIndex("categoryName");
            int columnIndex3 = cursor.getColumnIndex("sumAmountMain");
            int columnIndex4 = cursor.getColumnIndex("entriesCount");
            int columnIndex5 = cursor.getColumnIndex("transactionsCount");
            ArrayList arrayList = new ArrayList();
            this.fragment.entryCount = 0;
            this.fragment.transactionCount = 0;
            while (cursor.moveToNext()) {
                // The check runs again for every row; an early return leaves graphRows cleared,
                // the counts only partly summed and nothing posted.
                if (!this.fragment.isAdded()) {
                    return;
                }
                String string = cursor.getString(columnIndex);
                int i3 = cursor.getInt(columnIndex4);
                int i4 = cursor.getInt(columnIndex5);
                String name;
                // Rows without a category are transactions
                if (string == null) {
                    name = this.fragment.getString(R.string.entry_graphs_transactions_category);
                    this.fragment.transactionCount += i4;
                } else {
                    name = cursor.getString(columnIndex2);
                    this.fragment.entryCount += i3;
                }
                String string2 = cursor.getString(columnIndex3);
                // Slices use absolute amounts, so a sum of -25.50 becomes a slice of 25.50; the
                // count is transactionsCount for the row without a category and entriesCount for
                // every other row.
                arrayList.add(new DonutSliceData(string, name, new BigDecimal(string2).abs(), string == null ? i4 : i3));
            }
            this.fragment.totalAmount = BigDecimal.ZERO;
            // With no rows, a single placeholder slice of amount ONE with no id or name keeps the
            // donut drawable while totalAmount stays zero.
            if (arrayList.isEmpty()) {
                arrayList.add(new DonutSliceData(null, null, BigDecimal.ONE, 0));
            } else {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    DonutSliceData obj2 = (DonutSliceData) it.next();
                    // For example, slices of 12.00 and 30.50 give a totalAmount of 42.50.
                    this.fragment.totalAmount = this.fragment.totalAmount.add(obj2.amount);
                }
            }
            MoneyFormatter moneyFormatter = this.fragment.formatter;
            BigDecimal bigDecimal = this.fragment.totalAmount;
            Amount mainAmount = this.fragment.preferences.createDataSet();
            moneyFormatter.getClass();
            // The total is formatted in the currency named by the data set that preferences
            // creates.
            String format = moneyFormatter.formatCurrency(bigDecimal, mainAmount.name, -1);
            // Posting puts the update on the donut chart's message queue; RunnableTask receives
            // this object as the delegate along with the slices and the formatted total.
            this.fragment.donutChart.post(new RunnableTask(this, arrayList, format, 8, false));
        }
    }
}
