/*
 * Link row between a tag and a Repeat, kept in the repeat link table. It raises a tag's count but
 * not count_entries, and copies the repeat's start date as the link date.
 */
package com.garlalio.android.expensoor.v1.model;

import android.content.Context;

import com.garlalio.android.expensoor.v1.model.table.Table;
import com.garlalio.android.expensoor.v1.model.table.TagToRepeatTable;

public class TagToRepeat extends TagToModel {
    public TagToRepeat(Context context) {
        super(context);
    }

    @Override
    public String[] getColumns() {
        return TagToRepeatTable.COLUMNS;
    }

    @Override
    protected Table getTable() {
        return TagToRepeatTable.get();
    }

    @Override
    protected boolean changeEntriesCount() {
        return false;
    }


    @Override
    protected long getDateValueFromModel(Model model) {
        return ((Repeat) model).start_date;
    }
}
