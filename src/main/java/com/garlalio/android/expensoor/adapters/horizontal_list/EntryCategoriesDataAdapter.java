/*
 * Reads category rows from the categories content provider for the list, and makes a CategoryModel
 * from an id for the loader.
 */
package com.garlalio.android.expensoor.adapters.horizontal_list;

import android.content.Context;
import android.database.Cursor;

import com.garlalio.android.expensoor.db.DbContract;
import com.garlalio.android.expensoor.model.CategoryModel;
import com.garlalio.android.expensoor.model.EntryModel;

/** Non-deleted categories of an entry type whose name contains the search text, most used first. */
public class EntryCategoriesDataAdapter extends HorizontalListDataAdapter {

    private final Context context;
    private final EntryModel.Type type;

    public EntryCategoriesDataAdapter(Context context, EntryModel.Type type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public Cursor query() {
        // Any type other than EXPENSE, null included, selects the income categories; equals is
        // called on the constant, so a null type causes no error.
        String typeValue = EntryModel.Type.EXPENSE.equals(type) ? EntryModel.Type.EXPENSE.value : EntryModel.Type.INCOME.value;
        // nameFilter is wrapped for LIKE, so "bus" becomes "%bus%"; an empty filter gives "%%",
        // which keeps every name.
        return context.getContentResolver().query(DbContract.CategoriesTable.CONTENT_URI, null,
                "type = ? AND name like ? AND deleted = 0", new String[]{typeValue, "%" + nameFilter + "%"}, "count DESC, name");
    }

    @Override
    public Object createLoader(String id) {
        return new CategoryModel(context, id);
    }

    @Override
    public Object getValue(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("_id"));
    }
}
