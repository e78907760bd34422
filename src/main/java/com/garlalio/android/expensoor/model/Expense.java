package com.garlalio.android.expensoor.model;

import android.content.Context;

import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.v1.model.table.ExpenseTable;
import com.garlalio.android.expensoor.v1.model.table.SyncTable;

import java.util.List;

public class Expense extends Entry {
	
	public static Expense getInstance(Context context) {
		return getInstance(Expense.class, context);
	}
	
	public Expense(Context context) {
		super(context);
	}

	@Override
	public int getType() {
		// Type 0 matches Repeat.TYPE_EXPENSE and ExpenseTag. Income uses the same ExpenseTable
		// with type 1.
		return 0;
	}

	@Override
	protected SyncTable getTable() {
		return ExpenseTable.get();
	}
	
	public List<Expense> getExpenses(Tag tag) throws NoRecordsFoundException {
		// Expenses reached through the tag relation table for this tag's id. Rows flagged deleted
		// are excluded.
		String query = "SELECT expense.* FROM tag_to_expense LEFT JOIN expense ON rel_expense_id = expense.id WHERE rel_tag_id = ? AND deleted = 0";
		return castList(findAllWithQuery(query, new String[] { Integer.toString(tag.id) }), Expense.class);
	}
}
