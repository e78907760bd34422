/*
 * Binding for the purchase summary layout; it declares no views and only forwards its constructor
 * arguments to ViewDataBinding.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of the included layout_upgrade_purchase_summary. */
public abstract class LayoutUpgradePurchaseSummaryBinding extends ViewDataBinding {
    protected LayoutUpgradePurchaseSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
