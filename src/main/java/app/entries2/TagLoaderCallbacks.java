/*
 * Queries totals grouped by tag and turns each tagged row into a bubble for the bubble chart.
 * createLoader copies the chart config, limits it to the tag ids of the fragment's current
 * graphRows when there are any, and starts loading at once. onLoadFinished builds BubbleBody items
 * and stores them as labels in selectedRows, as bubbleRows and as removedRows, then sets the chart
 * data and hides the chart when no bubbles came back. ChartAnimator in a non-zero mode later hands
 * removedRows to the chart again.
 */
package app.entries2;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import app.click.EntriesQuery;
import app.database.EntriesProvider;
import app.loading.LoaderCallbacks;
import app.physics.BubbleBody;
import app.physics.BubbleSelectListener;
import app.loader.ContentQuery;
import app.loader.ReportLoader;
import app.dispatch.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

public final class TagLoaderCallbacks implements LoaderCallbacks, BubbleSelectListener {
    public final BaseGraphsFragment fragment;

    public TagLoaderCallbacks(BaseGraphsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ReportLoader createLoader() {
        // Working on a clone leaves the fragment's own chartConfig unchanged while history and
        // precision are overwritten.
        EntriesQuery clone = this.fragment.chartConfig.clone();
        ArrayList arrayList = new ArrayList();
        Iterator it = this.fragment.graphRows.iterator();
        while (it.hasNext()) {
            arrayList.add(String.valueOf(((GraphRow) it.next()).tagId));
        }
        // With no graph rows the clone keeps its own history and precision; otherwise rows with
        // tag ids 3 and 7 set history to the strings "3" and "7".
        if (!arrayList.isEmpty()) {
            clone.history = arrayList;
            clone.precision = 1;
        }
        String[] buildQueryColumns = EntriesListFragment.buildQueryColumns(clone, this.fragment.preferences.currentUser);
        // Adds a countTags column, which is read below into each row's count.
        buildQueryColumns[1] = StringUtils.concat(
                new StringBuilder(), buildQueryColumns[1], ", COUNT(*) as countTags");
        String buildWhereClause = EntriesBrowserFragment.buildWhereClause(clone);
        String[] bufferBindArgs = EntriesBrowserFragment.buildBindArgs(
                clone.code,
                clone.name,
                clone.note);
        Uri build = EntriesProvider.tagsUri.buildUpon()
                .appendQueryParameter("having", EntriesBrowserFragment.buildTagCondition(clone))
                .appendQueryParameter("group_by", "tmp.tagID").build();
        // A null sort order leaves the order of the rows to the provider.
        ReportLoader contentQuery = new ContentQuery(this.fragment.getActivity(), build, buildWhereClause, null, buildQueryColumns, bufferBindArgs);
        contentQuery.forceLoad();
        return contentQuery;
    }

    @Override
    public void onLoadFinished(Object obj) {
        Cursor cursor = (Cursor) obj;
        if (!this.fragment.isAdded()) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        int columnIndex = cursor.getColumnIndex("tagID");
        int columnIndex2 = cursor.getColumnIndex("tagName");
        int columnIndex3 = cursor.getColumnIndex("sumAmountMain");
        int columnIndex4 = cursor.getColumnIndex("countTags");
        // Unlike the category loader, this one does not rewind the cursor, so reading starts from
        // wherever the cursor currently sits.
        while (cursor.moveToNext()) {
            String string = cursor.getString(columnIndex);
            BigDecimal bigDecimal2 = new BigDecimal(cursor.getString(columnIndex3));
            long j5 = cursor.getLong(columnIndex4);
            // Rows with a null tagID are skipped, so totals with no tag never become bubbles.
            if (string != null) {
                BubbleBody body = new BubbleBody();
                body.name = string;
                body.label = cursor.getString(columnIndex2);
                body.value = bigDecimal2.abs();
                body.count = j5;
                arrayList.add(body);
            }
        }
        this.fragment.selectedRows = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            BubbleBody seriesEntry = (BubbleBody) it.next();
            this.fragment.selectedRows.add(new CategoryLabel(seriesEntry.name, seriesEntry.label));
        }
        // bubbleRows is cleared here and then filled again by showBubbleData from the new
        // selectedRows.
        this.fragment.bubbleRows.clear();
        BaseGraphsFragment.showBubbleData(this.fragment, this.fragment.bubbleRows, this.fragment.selectedRows);
        // The list is kept so that a later ChartAnimator run in a non-zero mode can give the chart
        // the same bubbles again.
        this.fragment.removedRows = arrayList;
        this.fragment.bubbleChart.setData(arrayList, this.fragment.formatter, this.fragment.preferences.createDataSet());
        // setData has already received the list even when it is empty; GONE then takes the chart
        // out of the layout entirely.
        if (arrayList.isEmpty()) {
            this.fragment.bubbleChart.setVisibility(View.GONE);
        } else {
            this.fragment.bubbleChart.setVisibility(View.VISIBLE);
        }
    }
}
