/*
 * Link row between a tag and an Entry, kept in the expense link table. It raises both count and
 * count_entries on the tag, and copies the entry's date as the link date.
 */
package com.garlalio.android.expensoor.v1.model;

import android.content.Context;

import com.garlalio.android.expensoor.v1.model.table.Table;
import com.garlalio.android.expensoor.v1.model.table.TagToExpenseTable;

public class TagToEntry extends TagToModel {
    public TagToEntry(Context context) {
        super(context);
    }

    @Override
    public String[] getColumns() {
        return TagToExpenseTable.COLUMNS;
    }

    @Override
    protected Table getTable() {
        return TagToExpenseTable.get();
    }

    @Override
    protected boolean changeEntriesCount() {
        return true;
    }

    @Override
    protected long getDateValueFromModel(Model model) {
        return ((Entry) model).date;
    }
}
