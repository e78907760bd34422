/*
 * Maps the adapter_item_budget_upgrade_pro layout to typed references: a LinearLayout and a
 * TextView, both final and set once in the constructor. Callers get an instance in one of two
 * ways: by inflating the layout through an inflate overload, or by attaching to a view that is
 * already inflated through bind. Each overload without a component argument passes
 * DataBindingUtil's default component to the matching overload that takes one.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

public abstract class AdapterItemBudgetUpgradeProBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout lGetPro;

    @NonNull
    public final TextView tvLabel;

    /**
     * The constructor is protected, so instances come from the inflate and bind factories below;
     * the local field count is passed straight to ViewDataBinding.
     */
    protected AdapterItemBudgetUpgradeProBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout lGetPro, TextView tvLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lGetPro = lGetPro;
        this.tvLabel = tvLabel;
    }

    /**
     * With attachToRoot true the inflated root is added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static AdapterItemBudgetUpgradeProBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterItemBudgetUpgradeProBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AdapterItemBudgetUpgradeProBinding>inflateInternal(inflater, R.layout.adapter_item_budget_upgrade_pro, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the returned root has no parent layout parameters until it is
     * added to a container.
     */
    @NonNull
    public static AdapterItemBudgetUpgradeProBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterItemBudgetUpgradeProBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<AdapterItemBudgetUpgradeProBinding>inflateInternal(inflater, R.layout.adapter_item_budget_upgrade_pro, null, false, component);
    }

    /**
     * The view must come from adapter_item_budget_upgrade_pro, because the two-argument bind casts
     * the result to this binding type.
     */
    public static AdapterItemBudgetUpgradeProBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterItemBudgetUpgradeProBinding bind(@NonNull View view, @Nullable Object component) {
        return (AdapterItemBudgetUpgradeProBinding)bind(component, view, R.layout.adapter_item_budget_upgrade_pro);
    }
}
