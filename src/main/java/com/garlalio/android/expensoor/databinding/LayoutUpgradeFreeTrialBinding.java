/*
 * Binding for the free trial upgrade layout; it declares no views and only forwards its
 * constructor arguments to ViewDataBinding.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of the included layout_upgrade_free_trial. */
public abstract class LayoutUpgradeFreeTrialBinding extends ViewDataBinding {
    protected LayoutUpgradeFreeTrialBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
