package com.garlalio.android.expensoor.adapters.horizontal_list;

import android.database.Cursor;

import app.filter.BaseFilterSource;

/** Rows of a horizontal list ("_id" and "name" columns), filtered by name; also a current filter source. */
public abstract class HorizontalListDataAdapter extends BaseFilterSource {

    public Cursor getData() {
        return query();
    }

    public void setSearchString(String searchString) {
        nameFilter = searchString == null ? "" : searchString;
    }

    /** The value the list element of the cursor's current row carries. */
    public abstract Object getValue(Cursor cursor);
}
