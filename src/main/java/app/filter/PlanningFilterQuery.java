/*
 * Queries non-deleted location rows whose name starts with the filter text, listing the most used
 * first by expensesCount, and creates a Venue for a chosen name. An extra column is built from _id
 * with an empty condition list.
 */
package app.filter;

import android.database.Cursor;
import android.net.Uri;

import com.garlalio.android.expensoor.planning.PlanningFilterActivity;

import app.database.LocationsTable;
import app.dispatch.StringUtils;

import java.util.ArrayList;
import java.util.List;

import ui.BaseEntity;
import ui.Venue;

public final class PlanningFilterQuery extends BaseFilterSource {
    public final PlanningFilterActivity activity;

    public PlanningFilterQuery(PlanningFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Cursor query() {
        List<String> where = new ArrayList<>();

        List<String> columns = new ArrayList<>();
        columns.add("*");
        // Here where stays empty and null is passed where CategoryQuery passes a column name, so
        // no condition is added to the column expression.
        columns.add(BaseEntity.buildColumnExpression("_id", null, String.valueOf(0), where));

        String selection = "name like ? AND deleted = 0";
        // Only a trailing % is added, making this a prefix match: "ca" matches "cafe" but not
        // "local cafe".
        String[] selectionArgs = { StringUtils.concat(new StringBuilder(), this.nameFilter, "%") };
        String sortOrder = "expensesCount DESC";

        BaseEntity venue = new Venue(this.activity);

        String[] projection = columns.toArray(new String[columns.size()]);
        Uri uri = LocationsTable.contentUri;

        return venue.appContext.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public final Object createLoader(String nameFilter) {
        return new Venue(this.activity, nameFilter);
    }

}
