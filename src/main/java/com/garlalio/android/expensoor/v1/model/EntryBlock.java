/*
 * Wraps an entry in SyncModelBlock persistence and, after each insert, update or delete, refreshes
 * budgets when the model is an Expense; income skips that step. Before an update or delete it
 * reloads the stored row so the previous date is known, then passes both the new and old dates to
 * Budget.updateBudgets.
 */
package com.garlalio.android.expensoor.v1.model;

import com.garlalio.android.expensoor.v1.model.SyncAdapter.SyncAdapterFactory;
import com.garlalio.android.expensoor.v1.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.v1.model.exception.SaveException;
import com.garlalio.android.expensoor.v1.model.exception.ValidationException;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EntryBlock extends SyncModelBlock
{
    /**
     * The row as stored before the last update or delete; it remains null for a block that has
     * only inserted, which makes updateBudgets pass -1.
     */
    private Expense originalExpense = null;

    /**
     * Constructor for the expense block.
     *
     * @param model
     */
    public EntryBlock(SyncModel model, SyncAdapterFactory syncAdapterFactory)
    {
        super(model, syncAdapterFactory);
    }


    /**
     * Constructor for the expense block.
     *
     * @param model
     */
    public EntryBlock(SyncModel model, SyncAdapterFactory syncAdapterFactory, String tagString, int tagType)
    {
        super(model, syncAdapterFactory, tagString, tagType);
    }

    public EntryBlock(SyncModel model, SyncAdapterFactory syncAdapterFactory, List<Tag> tags)
    {
        super(model, syncAdapterFactory, tags);
    }

    @Override
    public void insert() throws ValidationException, SaveException
    {
        super.insert();
        updateBudgets();
    }

    @Override
    public void update() throws ValidationException, SaveException
    {
        // Must run before super.update, otherwise the reload would return the already changed row
        // and the old date would be lost.
        storeOriginalExpense();
        super.update();
        updateBudgets();
    }

    @Override
    public void delete() throws ValidationException, SaveException
    {
        storeOriginalExpense();
        super.delete();
        updateBudgets();
    }

    /**
     * Sorts in place, newest model date first; each block's model must be an Entry or the cast
     * fails.
     */
    public static List<EntryBlock> sortByDate(List<EntryBlock> expenses) {
        Collections.sort(expenses, new Comparator<EntryBlock>() {

            @Override
            public int compare(EntryBlock eb1, EntryBlock eb2) {
                return ((Entry) eb1.getModel()).date == ((Entry) eb2.getModel()).date ? 0 : ((Entry) eb1.getModel()).date < ((Entry) eb2.getModel()).date ? 1 : -1;
            }
        });
        return expenses;
    }

    protected void updateBudgets()
    {
        if (this.model instanceof Expense) {
            Expense ex = (Expense) getModel();
            Budget b = (Budget) Budget.getInstance(Budget.class, this.model.getContext());
            // -1 stands for no earlier date, as on insert.
            b.updateBudgets(ex.date, originalExpense == null ? -1 : originalExpense.date);
        }
    }

    protected void storeOriginalExpense() {
        if (model instanceof Expense) {
            Expense ex = (Expense) model;
            // Only an entry already stored can be reloaded; if the lookup finds nothing, any
            // earlier value is kept.
            if (ex.isLoaded()) {
                try {
                    originalExpense = (Expense) model.findById(model.id);
                } catch (NoRecordsFoundException e) {}
            }
        }
    }

}
