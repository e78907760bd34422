package com.garlalio.android.expensoor.activities.budget.list.model;

import com.garlalio.android.expensoor.bank.composition.adapter.item.AdapterItem;
import com.garlalio.android.expensoor.model.BudgetModel;

/** A budget row of a category block, with the block's general budget when it has one. */
public class BudgetCategoryChild implements AdapterItem {

    private final BudgetModel model;
    private final BudgetModel parentModel;

    public BudgetCategoryChild(BudgetModel model, BudgetModel parentModel) {
        this.model = model;
        this.parentModel = parentModel;
    }

    public BudgetModel model() {
        return model;
    }

    public BudgetModel parentModel() {
        return parentModel;
    }
}
