/*
 * View holder for a budget child row backed by a generated binding. The binding's root becomes the
 * item view, and the owning rows adapter is kept. The five view fields are not set by the
 * constructor and start null.
 */
package app.budget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.garlalio.android.expensoor.widgets.BudgetProgressBar;

import adapter.holders.BaseViewHolder;
import app.databinding.BudgetCategoryChildBinding;
import app.ui.adapters.EntryAndBudgetRowsAdapter;

public final class BudgetHolder extends BaseViewHolder {

    public final EntryAndBudgetRowsAdapter owner;
    public final BudgetCategoryChildBinding item;
    public BudgetProgressBar progressBar;
    public ImageView syncErrorIcon;
    public TextView titleText;
    public TextView subtitleText;
    public TextView amountText;

    public BudgetHolder(EntryAndBudgetRowsAdapter rowsAdapter, BudgetCategoryChildBinding budgetCategoryChildBinding) {
        super(budgetCategoryChildBinding.getRoot());
        this.owner = rowsAdapter;
        this.item = budgetCategoryChildBinding;
    }
}
