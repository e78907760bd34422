/*
 * Queries non-deleted tags whose type matches the record type and whose name contains the filter
 * text. An extra inCategory column is built by BaseEntity.buildColumnExpression from categoryID,
 * with extraSelection as its only optional condition. Rows are sorted by that column, then by
 * usage count and name.
 */
package app.filter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.database.TagsTable;
import app.dispatch.StringUtils;

import java.util.ArrayList;
import java.util.List;

import ui.BaseEntity;
import ui.TagRecord;
import ui.TagType;
import ui.RecordType;

public final class CategoryQuery extends BaseFilterSource {
    /**
     * Extra condition used for the inCategory column, empty for none
     */
    public String extraSelection = "";

    public final Context context;

    public final RecordType type;

    public CategoryQuery(Context context, RecordType type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public final Cursor query() {
        TagType searchType;

        // Any record type other than EXPENSE searches INCOME tags.
        if (this.type.equals(RecordType.EXPENSE)) {
            searchType = TagType.EXPENSE;
        } else {
            searchType = TagType.INCOME;
        }

        List<String> where = new ArrayList<>();

        // An empty extraSelection leaves where empty, so the column expression gets no added
        // condition.
        if (!this.extraSelection.isEmpty()) {
            where.add(this.extraSelection);
        }

        List<String> columns = new ArrayList<>();
        columns.add("*");
        columns.add(BaseEntity.buildColumnExpression("categoryID", "inCategory", String.valueOf(0), where));

        // inCategory DESC puts higher values of the computed column first, before the count and
        // name ordering apply.
        String orderBy = "inCategory DESC, count DESC, name";

        String selection = "type = ? AND name like ? AND deleted = 0";

        // The filter is wrapped in % on both sides, so "foo" matches any name containing foo.
        String[] selectionArgs = { searchType.value, StringUtils.concat(new StringBuilder().append("%"), this.nameFilter, "%") };

        BaseEntity category = new TagRecord(this.context);

        String[] projection = columns.toArray(new String[columns.size()]);
        Uri uri = TagsTable.contentUri;

        return category.appContext.getContentResolver().query(uri, projection, selection, selectionArgs, orderBy);
    }

    @Override
    public final Object createLoader(String nameFilter) {
        return new TagRecord(this.context, nameFilter);
    }

}
