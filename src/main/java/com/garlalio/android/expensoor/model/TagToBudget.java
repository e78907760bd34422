/*
 * Binds a tag to a budget. Rows go to TagToBudgetTable, and each link is dated with the budget's
 * start_date.
 */
package com.garlalio.android.expensoor.model;

import android.content.Context;

import com.garlalio.android.expensoor.db.Model;
import com.garlalio.android.expensoor.v1.model.table.Table;
import com.garlalio.android.expensoor.v1.model.table.TagToBudgetTable;

/**
 * TagToBudget class represent binding between tag and budget.
 * 
 *
 */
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
	protected long getDateValueFromModel(Model model) {
		// The cast fails for anything but a Budget. TagToModelFactory only pairs this class with
		// Budget models.
		return ((Budget)model).start_date;
	}

	@Override
	protected boolean changeEntriesCount() {
		// With false, binding and unbinding change the tag's count but not its count_entries.
		return false;
	}

}
