/*
 * Exposes the RecyclerView rvCountries of the dialog_bank_institution_countries layout as a typed
 * field. The inflate overloads differ only in parent handling and component. Those without a
 * component fill in DataBindingUtil.getDefaultComponent() and delegate to the ones that call
 * ViewDataBinding.inflateInternal, while bind wraps a view inflated earlier from the same layout.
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

public abstract class DialogBankInstitutionCountriesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvCountries;

  protected DialogBankInstitutionCountriesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvCountries) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final and set once, from the view the subclass constructor supplies.
    this.rvCountries = rvCountries;
  }

  @NonNull
  public static DialogBankInstitutionCountriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root, nothing is attached whatever attachToRoot says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBankInstitutionCountriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogBankInstitutionCountriesBinding>inflateInternal(inflater, R.layout.dialog_bank_institution_countries, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBankInstitutionCountriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like passing a null root and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBankInstitutionCountriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogBankInstitutionCountriesBinding>inflateInternal(inflater, R.layout.dialog_bank_institution_countries, null, false, component);
  }

  public static DialogBankInstitutionCountriesBinding bind(@NonNull View view) {
    // Wraps an existing view; the default component is read at call time.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBankInstitutionCountriesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast presumes the view was inflated from dialog_bank_institution_countries.
    return (DialogBankInstitutionCountriesBinding)bind(component, view, R.layout.dialog_bank_institution_countries);
  }
}
