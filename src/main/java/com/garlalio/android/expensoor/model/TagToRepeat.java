/*
 * Binds a tag to a repeat. Rows go to TagToRepeatTable, and each link is dated with the repeat's
 * start_date.
 */
package com.garlalio.android.expensoor.model;

import android.content.Context;

import com.garlalio.android.expensoor.db.Model;
import com.garlalio.android.expensoor.v1.model.table.Table;
import com.garlalio.android.expensoor.v1.model.table.TagToRepeatTable;

/**
 * TagToRepeat class represent binding between tag and repeat.
 * 
 *
 */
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
	protected long getDateValueFromModel(Model model) {
		// The cast fails for anything but a Repeat. The factory only pairs this class with Repeat
		// models.
		return ((Repeat)model).start_date;
	}

	@Override
	protected boolean changeEntriesCount() {
		// With false, only the tag's count moves on binding or unbinding, never its count_entries.
		return false;
	}

}
