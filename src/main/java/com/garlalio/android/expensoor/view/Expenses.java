/*
 * Expense variant of the entries screen: it reports entry type 0 and supplies the expense timeline
 * list and the shared tag list fragments.
 */
package com.garlalio.android.expensoor.view;

import com.garlalio.android.expensoor.view.fragment.DataList;
import com.garlalio.android.expensoor.view.fragment.EntryListTags;
import com.garlalio.android.expensoor.view.fragment.ExpenseList;

public class Expenses extends Entries {
	
	@Override
	protected int getEntryType() {
		// expense entry type
		return 0;
	}
	
	@Override
	protected DataList createTimelineFragment() {
		// Supplies the expense-specific timeline list.
		return new ExpenseList();
	}
	
	@Override
	protected DataList createTagsFragment() {
		return new EntryListTags();
	}
	
}
