/*
 * Binding for the budget limit warning layout; it exposes no views and only passes its constructor
 * arguments to ViewDataBinding.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of the included layout_budget_limit_exceed. */
public abstract class LayoutBudgetLimitExceedBinding extends ViewDataBinding {
    protected LayoutBudgetLimitExceedBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
