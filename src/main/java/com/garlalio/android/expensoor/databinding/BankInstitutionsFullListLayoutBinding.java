/*
 * Binds the bank_institutions_full_list_layout to a full-list Button and a connection-support
 * TextView, both final and set in the protected constructor. Unlike the other two bank-institution
 * bindings, this class extends ViewDataBinding directly. Its inflate overloads either add the new
 * view to a parent or only borrow the parent's layout parameters, and bind attaches to a view that
 * already exists. Each overload without a component argument uses DataBindingUtil's default
 * component.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

public abstract class BankInstitutionsFullListLayoutBinding extends ViewDataBinding {

    @NonNull
    public final Button bFullList;

    @NonNull
    public final TextView tvConnectionSupport;

    /**
     * Arguments are stored as given, in the order bFullList then tvConnectionSupport.
     */
    protected BankInstitutionsFullListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button bFullList, TextView tvConnectionSupport) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bFullList = bFullList;
        this.tvConnectionSupport = tvConnectionSupport;
    }

    @NonNull
    public static BankInstitutionsFullListLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout resource is fixed here, so every overload inflates
     * bank_institutions_full_list_layout.
     */
    @NonNull
    @Deprecated
    public static BankInstitutionsFullListLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BankInstitutionsFullListLayoutBinding>inflateInternal(inflater, R.layout.bank_institutions_full_list_layout, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and attachToRoot false, so the caller must add the returned root to
     * a container.
     */
    @NonNull
    public static BankInstitutionsFullListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BankInstitutionsFullListLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root with attachToRoot false yields a detached view whose root layout attributes
        // that need a parent are not applied.
        return ViewDataBinding.<BankInstitutionsFullListLayoutBinding>inflateInternal(inflater, R.layout.bank_institutions_full_list_layout, null, false, component);
    }

    /**
     * The view must be inflated from bank_institutions_full_list_layout, because the two-argument
     * bind casts the result.
     */
    public static BankInstitutionsFullListLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BankInstitutionsFullListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (BankInstitutionsFullListLayoutBinding)bind(component, view, R.layout.bank_institutions_full_list_layout);
    }
}
