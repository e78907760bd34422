/*
 * Binds the bank_institutions_layout, which nests the country binding and adds a RecyclerView for
 * the institution list. Like the country binding, it extends app.databinding.AppDataBinding. The
 * nested country binding is passed in whole, so its button and text view are reached through it.
 * The factories either inflate the layout or attach to an existing view, with the default binding
 * component filled in when none is given.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.R;

public abstract class BankInstitutionsLayoutBinding extends app.databinding.AppDataBinding {

    /**
     * A child binding rather than a view, so the country row's views are reached as
     * lInstitutionsCountry.bCountry and lInstitutionsCountry.tvBanks.
     */
    @NonNull
    public final BankInstitutionsCountryLayoutBinding lInstitutionsCountry;

    /**
     * The institution list stays empty until the caller sets an adapter and a layout manager.
     */
    @NonNull
    public final RecyclerView rvInstitutions;

    /**
     * The nested binding must be built before this constructor runs, because it arrives as a ready
     * argument.
     */
    protected BankInstitutionsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            BankInstitutionsCountryLayoutBinding lInstitutionsCountry, RecyclerView rvInstitutions) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lInstitutionsCountry = lInstitutionsCountry;
        this.rvInstitutions = rvInstitutions;
    }

    @NonNull
    public static BankInstitutionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BankInstitutionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflating this layout also inflates the included country row that lInstitutionsCountry
        // refers to.
        return ViewDataBinding.<BankInstitutionsLayoutBinding>inflateInternal(inflater, R.layout.bank_institutions_layout, root, attachToRoot, component);
    }

    @NonNull
    public static BankInstitutionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BankInstitutionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<BankInstitutionsLayoutBinding>inflateInternal(inflater, R.layout.bank_institutions_layout, null, false, component);
    }

    /**
     * The view must be inflated from bank_institutions_layout for the cast in the two-argument
     * bind to hold.
     */
    public static BankInstitutionsLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BankInstitutionsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (BankInstitutionsLayoutBinding)bind(component, view, R.layout.bank_institutions_layout);
    }
}
