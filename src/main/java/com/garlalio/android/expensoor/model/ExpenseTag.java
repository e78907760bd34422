/*
 * Tag variant for expense entries (type 0), stored in TagTable; getType and the public type field
 * both give 0, where IncomeTag gives 1.
 */
package com.garlalio.android.expensoor.model;

import android.content.Context;

import com.garlalio.android.expensoor.v1.model.table.SyncTable;
import com.garlalio.android.expensoor.v1.model.table.TagTable;

public class ExpenseTag extends Tag {
	
	public static ExpenseTag getInstance(Context context) {
		return getInstance(ExpenseTag.class, context);
	}
	
	public ExpenseTag(Context context) {
		super(context);
	}

	public int type = 0;
	
	@Override
	protected SyncTable getTable() {
		return TagTable.get();
	}

	@Override
	public int getType() {
		return 0;
	}
}
