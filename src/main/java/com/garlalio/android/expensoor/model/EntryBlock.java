/*
 * Runs an entry through the SyncModelBlock save flow, then asks Budget to recompute budgets when
 * the entry is an Expense. Before an update or delete it reloads the stored row, so the budget for
 * the old date is refreshed along with the new one. Incomes skip all budget work.
 */
package com.garlalio.android.expensoor.model;

import com.garlalio.android.expensoor.model.SyncAdapter.SyncAdapterFactory;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.model.exception.ValidationException;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EntryBlock extends SyncModelBlock {

    /**
     * Snapshot of the expense as stored before an update or delete; while null, -1 is passed to
     * Budget.
     */
    private Expense originalExpense = null;

	public EntryBlock(SyncModel model, SyncAdapterFactory syncAdapterFactory) {
		super(model, syncAdapterFactory);
	}

    public EntryBlock(SyncModel model, SyncAdapterFactory syncAdapterFactory, String tags, int tagType) {
        super(model, syncAdapterFactory, tags, tagType);
    }

    public EntryBlock(SyncModel model, SyncAdapterFactory syncAdapterFactory, List<Tag> tags) {
        super(model, syncAdapterFactory, tags);
    }

    @Override
    public void insert() throws ValidationException, SaveException {
        super.insert();
        updateBudgets();
    }

    @Override
    public void update() throws ValidationException, SaveException {
        // Must run before super.update, or findById would return the new values and the old date's
        // budget would be missed.
        storeOriginalExpense();
        super.update();
        updateBudgets();
    }

    @Override
    public void delete() throws ValidationException, SaveException {
        storeOriginalExpense();
        super.delete();
        updateBudgets();
    }

    /**
     * Sorts in place by the wrapped entry's date, newest first; equal dates keep their order.
     */
    public static List<EntryBlock> sortByDate(List<EntryBlock> entries) {
        Collections.sort(entries, new Comparator<EntryBlock>() {
            @Override
            public int compare(EntryBlock block1, EntryBlock block2) {
                return (((Entry) block1.getModel()).date == ((Entry) block2.getModel()).date ? 0 : ((Entry) block1.getModel()).date < ((Entry) block2.getModel()).date ? 1 : -1);
            }
        });
        return entries;
    }

    protected void updateBudgets() {
    	if (model instanceof Expense) {
	        Expense e = (Expense) getModel();
	        Budget budget = Budget.getInstance(Budget.class, model.getContext());
	        // The first argument is the expense's current date; the second is its previous date,
	        // or -1 when none was recorded.
	        budget.updateBudgets(e.date, originalExpense == null ? -1 : originalExpense.date);
    	}
    }

    protected void storeOriginalExpense() {
    	if(model instanceof Expense) {
    		Expense expense = (Expense) model;
    		// Only a loaded expense has a stored row to snapshot; when no row is found,
    		// originalExpense keeps its previous value.
    		if (expense.isLoaded()) {
                try {
                    originalExpense = (Expense) model.findById( model.id );
                } catch (NoRecordsFoundException e) {
                }
            }
    	}
    }

}
