/*
 * Holds the budgets view: lWarning is the nested binding of the included limit warning, and
 * rvAdapterItems is the list under it; both are set once in the constructor.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of view_budgets: the included limit warning over the budgets list. */
public abstract class ViewBudgetsBinding extends ViewDataBinding {
    public final LayoutBudgetLimitExceedBinding lWarning;
    public final RecyclerView rvAdapterItems;

    protected ViewBudgetsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LayoutBudgetLimitExceedBinding lWarning, RecyclerView rvAdapterItems) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lWarning = lWarning;
        this.rvAdapterItems = rvAdapterItems;
    }
}
