/*
 * Holds the budget that heads a category block of the budgets list as an adapter item; the model
 * is fixed at construction and only read back.
 */
package com.garlalio.android.expensoor.activities.budget.list.model;

import com.garlalio.android.expensoor.bank.composition.adapter.item.AdapterItem;
import com.garlalio.android.expensoor.model.BudgetModel;

/** The general budget of a category block. */
public class BudgetCategoryParent implements AdapterItem {

    private final BudgetModel model;

    public BudgetCategoryParent(BudgetModel model) {
        this.model = model;
    }

    public BudgetModel model() {
        return model;
    }
}
