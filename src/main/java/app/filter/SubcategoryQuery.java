/*
 * Queries non-deleted category rows whose type matches the expense or income record type and whose
 * name contains the filter text. The most used come first, then names in ascending order.
 */
package app.filter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.dispatch.StringUtils;

import ui.CategoryModel;
import ui.EntryType;
import ui.RecordType;

public final class SubcategoryQuery extends BaseFilterSource {
    public final Context context;

    public final RecordType type;

    public SubcategoryQuery(Context context, RecordType type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public final Cursor query() {
        EntryType searchType;

        // Any record type other than EXPENSE is searched as INCOME.
        if (this.type.equals(RecordType.EXPENSE)) {
            searchType = EntryType.EXPENSE;
        } else {
            searchType = EntryType.INCOME;
        }

        String selection = "type=? AND name like ? AND deleted = 0";

        // The filter is wrapped in % on both sides, so it can match anywhere in the name.
        String[] selectionArgs = { searchType.value, StringUtils.concat(new StringBuilder().append("%"), this.nameFilter, "%") };
        String orderBy = "count DESC, name ASC";

        CategoryModel categoryModel = new CategoryModel(context);

        Uri uri = categoryModel.contentUri();

        // A null projection returns all columns of the category table.
        return categoryModel.appContext.getContentResolver().query(uri, null, selection, selectionArgs, orderBy);
    }

    @Override
    public final Object createLoader(String nameFilter) {
        return new CategoryModel(this.context, nameFilter);
    }

}
