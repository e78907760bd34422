/*
 * Income entry model that writes to the same ExpenseTable as Expense; apart from its log tag, it
 * only overrides getType, returning 1 where Expense returns 0.
 */
package com.garlalio.android.expensoor.model;

import android.content.Context;

import com.garlalio.android.expensoor.v1.model.table.ExpenseTable;
import com.garlalio.android.expensoor.v1.model.table.SyncTable;

public class Income extends Entry {
	protected final String LOG_TAG = "model.Income";
	
	public static Income getInstance(Context context) {
		return getInstance(Income.class, context);
	}
	
	public Income(Context context) {
		super(context);
	}
	
	@Override
	public int getType() {
		return 1;
	}

	@Override
	protected SyncTable getTable() {
		return ExpenseTable.get();
	}
}
