/*
 * Gives typed access to the adapter_item_budget_warning layout, whose only exposed member is the
 * nested binding of the upgrade-pro row included inside it. The static factories either inflate
 * that layout or attach to an existing view, and use the default binding component when none is
 * given. The concrete subclass wires the nested binding so that its changes reach this one.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

public abstract class AdapterItemBudgetWarningBinding extends ViewDataBinding {

    /**
     * This is a whole child binding rather than a plain view, so callers reach the included row's
     * views as lUpgradePro.lGetPro and lUpgradePro.tvLabel.
     */
    @NonNull
    public final AdapterItemBudgetUpgradeProBinding lUpgradePro;

    /**
     * The nested binding must already exist when this constructor runs; the subclass takes it from
     * slot 1 of the mapped bindings array.
     */
    protected AdapterItemBudgetWarningBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AdapterItemBudgetUpgradeProBinding lUpgradePro) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lUpgradePro = lUpgradePro;
    }

    @NonNull
    public static AdapterItemBudgetWarningBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterItemBudgetWarningBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root still supplies layout parameters, but the new view is not
        // added to it.
        return ViewDataBinding.<AdapterItemBudgetWarningBinding>inflateInternal(inflater, R.layout.adapter_item_budget_warning, root, attachToRoot, component);
    }

    @NonNull
    public static AdapterItemBudgetWarningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterItemBudgetWarningBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<AdapterItemBudgetWarningBinding>inflateInternal(inflater, R.layout.adapter_item_budget_warning, null, false, component);
    }

    /**
     * The view must be the root of an adapter_item_budget_warning inflation for the cast in the
     * two-argument bind to hold.
     */
    public static AdapterItemBudgetWarningBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterItemBudgetWarningBinding bind(@NonNull View view, @Nullable Object component) {
        return (AdapterItemBudgetWarningBinding)bind(component, view, R.layout.adapter_item_budget_warning);
    }
}
