/*
 * Binds the bank_institutions_country_layout to a country Button and a banks TextView. The class
 * extends app.databinding.AppDataBinding rather than ViewDataBinding directly, yet its inflate
 * factories still call ViewDataBinding.inflateInternal. Each overload without a component
 * delegates with DataBindingUtil's default component, and bind attaches to a view that already
 * exists.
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

/**
 * Any behaviour added by AppDataBinding is defined in that class, not here.
 */
public abstract class BankInstitutionsCountryLayoutBinding extends app.databinding.AppDataBinding {

    @NonNull
    public final Button bCountry;

    @NonNull
    public final TextView tvBanks;

    /**
     * The two views are stored once and never reassigned; the local field count is passed on to
     * the base constructor unchanged.
     */
    protected BankInstitutionsCountryLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button bCountry, TextView tvBanks) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bCountry = bCountry;
        this.tvBanks = tvBanks;
    }

    @NonNull
    public static BankInstitutionsCountryLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BankInstitutionsCountryLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new root is added to root; with false, root only provides
        // layout parameters.
        return ViewDataBinding.<BankInstitutionsCountryLayoutBinding>inflateInternal(inflater, R.layout.bank_institutions_country_layout, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root lacks parent layout parameters until it is added
     * somewhere.
     */
    @NonNull
    public static BankInstitutionsCountryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BankInstitutionsCountryLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<BankInstitutionsCountryLayoutBinding>inflateInternal(inflater, R.layout.bank_institutions_country_layout, null, false, component);
    }

    /**
     * The view must be inflated from bank_institutions_country_layout for the cast in the
     * two-argument bind to hold.
     */
    public static BankInstitutionsCountryLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BankInstitutionsCountryLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (BankInstitutionsCountryLayoutBinding)bind(component, view, R.layout.bank_institutions_country_layout);
    }
}
