/*
 * Tag variant for income entries (type 1), stored in the same TagTable as ExpenseTag; getType and
 * the public type field both give 1 instead of 0.
 */
package com.garlalio.android.expensoor.model;

import android.content.Context;

import com.garlalio.android.expensoor.v1.model.table.SyncTable;
import com.garlalio.android.expensoor.v1.model.table.TagTable;

public class IncomeTag extends Tag {

	public static IncomeTag getInstance(Context context) {
		return getInstance(IncomeTag.class, context);
	}
	
	public IncomeTag(Context context) {
		super(context);
	}
	
	public int type = 1;
	
	@Override
	public int getType() {
		return 1;
	}

	@Override
	protected SyncTable getTable() {
		return TagTable.get();
	}

}
