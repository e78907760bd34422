package com.garlalio.android.expensoor.widgets.keypad.value;

import com.garlalio.android.expensoor.model.EntityCurrency;
import com.garlalio.android.expensoor.model.budget.BudgetType;

import java.math.BigDecimal;

/** A budget limit: an amount, or an income delta or a percentage of income, by its type. */
public class KeypadBudgetValue extends KeypadAmountValue {

    private BudgetType budgetType;

    public KeypadBudgetValue(EntityCurrency currency, BigDecimal amount, BudgetType budgetType) {
        super(currency, amount);
        this.budgetType = budgetType;
    }

    public BudgetType getBudgetType() {
        return budgetType;
    }

    public void setBudgetType(BudgetType budgetType) {
        this.budgetType = budgetType;
    }
}
