package com.garlalio.android.expensoor.activities.budget.list.model;

import com.garlalio.android.expensoor.bank.composition.adapter.BaseDelegateAdapter;
import com.garlalio.android.expensoor.bank.composition.adapter.item.AdapterItem;

/** A category block of the budgets list: its name and the adapter of its budget rows. */
public class BudgetCategoryAdapterHolder implements AdapterItem {

    private final String categoryName;
    private final BaseDelegateAdapter delegateAdapter;

    public BudgetCategoryAdapterHolder(String categoryName, BaseDelegateAdapter delegateAdapter) {
        this.categoryName = categoryName;
        this.delegateAdapter = delegateAdapter;
    }

    public String categoryName() {
        return categoryName;
    }

    public BaseDelegateAdapter delegateAdapter() {
        return delegateAdapter;
    }
}
