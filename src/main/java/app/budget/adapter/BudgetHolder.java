package app.budget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.garlalio.android.expensoor.widgets.BudgetProgressBar;

import adapter.holders.BaseViewHolder;
import app.databinding.BudgetCategoryChildBinding;
import app.ui.adapters.IxneTraAdapter;

public final class BudgetHolder extends BaseViewHolder {

    public final IxneTraAdapter owner;
    public final BudgetCategoryChildBinding item;
    public BudgetProgressBar progressBar;
    public ImageView syncErrorIcon;
    public TextView titleText;
    public TextView subtitleText;
    public TextView amountText;

    public BudgetHolder(IxneTraAdapter ixneTraAdapter, BudgetCategoryChildBinding budgetCategoryChildBinding) {
        super(budgetCategoryChildBinding.getRoot());
        this.owner = ixneTraAdapter;
        this.item = budgetCategoryChildBinding;
    }
}
