package com.garlalio.android.expensoor.view.fragment.adapter;

import com.garlalio.android.expensoor.locale.NumberFormat;
import com.garlalio.android.expensoor.model.Budget;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.model.EntryBlock;
import com.garlalio.android.expensoor.model.Expense;

import java.math.BigDecimal;
import java.util.List;

/**
 * Abstract class for adapters used in budgets.
 */
public abstract class BudgetAdapter extends DataListAdapter {

    /**
     * Constructor.
     * @param budget Budget.
     */
    public BudgetAdapter(Budget budget) {
        super(budget.getContext(), 0);
        this.budget = budget;
    }

    /**
     * Sum of the entry blocks.
     * @param entryBlocks Entry blocks that will be affected.
     * @return Sum of entry blocks
     */
    protected BigDecimal sumEntryBlocks(List<EntryBlock> entryBlocks) {
        BigDecimal sum = BigDecimal.ZERO;

        for (EntryBlock entryBlock : entryBlocks) {
            Expense expense = (Expense) entryBlock.getModel();
            sum = sum.add(expense.amount.divide(expense.exchange_rate, NumberFormat.roundingPrecision, NumberFormat.roundingMode).multiply(Currency.MULTIPLIER));
        }

        return sum;
    }

    @Override
    public boolean isAlltimeDataAvailable() {
        return false;
    }

    /**
     * Set if planned dates will be showed.
     * @param flag If planned dates will be showed.
     */
    public void setShowPlaned(boolean flag) {
        showPlanned = flag;
    }

    /**
     * Get flag if planned dates will be showed.
     * @return Flag if planned dates will be showed.
     */
    public boolean getShowPlaned() {
        return showPlanned;
    }

    /**
     * Budget.
     */
    private Budget budget;

    /**
     * Planned dates flag.
     */
    private boolean showPlanned = false;

    /**
     * Get budget.
     * @return Budget.
     */
    public Budget getBudget() {
        return budget;
    }
}
