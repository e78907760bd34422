/*
 * Link row between a tag and a Budget, kept in the budget link table. It raises a tag's count but
 * not count_entries, and copies the budget's start date as the link date.
 */
package com.garlalio.android.expensoor.v1.model;

import android.content.Context;

import com.garlalio.android.expensoor.v1.model.table.Table;
import com.garlalio.android.expensoor.v1.model.table.TagToBudgetTable;

public class TagToBudget extends TagToModel {

    public TagToBudget(Context context) {
        super(context);
    }

    @Override
    public String[] getColumns() {
        return TagToBudgetTable.COLUMNS;
    }

    @Override
    protected Table getTable() {
        return TagToBudgetTable.get();
    }

    @Override
    protected boolean changeEntriesCount() {
        return false;
    }

    @Override
    protected long getDateValueFromModel(Model model) {
        return ((Budget) model).start_date;
    }
}
