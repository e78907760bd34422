/*
 * Binds a tag to an entry. Rows go to TagToExpenseTable, and each link is dated with the entry's
 * own date.
 */
package com.garlalio.android.expensoor.model;

import android.content.Context;

import com.garlalio.android.expensoor.db.Model;
import com.garlalio.android.expensoor.v1.model.table.Table;
import com.garlalio.android.expensoor.v1.model.table.TagToExpenseTable;

/**
 * TagToEntry class represent binding between tag and entry.
 * 
 *
 */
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
	protected long getDateValueFromModel(Model model) {
		// The cast fails for anything but an Entry. The factory only builds this class for Entry
		// models.
		return ((Entry)model).date;
	}

	@Override
	protected boolean changeEntriesCount() {
		// This is the only link kind returning true, so entry bindings also move the tag's
		// count_entries.
		return true;
	}

}
