package com.garlalio.android.expensoor.activities.budget.domain;

import com.garlalio.android.expensoor.activities.budget.list.model.BudgetCategoryChild;

import java.math.BigDecimal;
import java.util.List;

/** Sums over the budgets of a category block. */
public class BudgetFiltering {

    /** The child budgets' limits together, in the base (main) currency. */
    public static BigDecimal getBudgetsChildLimitSum(List<BudgetCategoryChild> children) {
        BigDecimal sum = BigDecimal.ZERO;
        for (BudgetCategoryChild child : children) {
            sum = sum.add(child.model().getLimitBaseCurrency());
        }
        return sum;
    }
}
