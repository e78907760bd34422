/*
 * Holds typed references to two text views of layout_bank_institutions_no_data and declares no
 * bindable variables. Like other bindings built on app.databinding.AppDataBinding, it still
 * inflates through ViewDataBinding.inflateInternal, and that typed call compiles only because
 * AppDataBinding descends from ViewDataBinding. Bind overloads end in the base bind with the same
 * layout id, and DataBindingUtil.getDefaultComponent() fills in a missing component.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

public abstract class LayoutBankInstitutionsNoDataBinding extends app.databinding.AppDataBinding {
  @NonNull
  public final TextView tvNoDataMailTo;

  @NonNull
  public final TextView tvNoDataQuery;

  /**
   * Passes the component, root and local field count up to AppDataBinding before storing the two
   * views.
   */
  protected LayoutBankInstitutionsNoDataBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvNoDataMailTo, TextView tvNoDataQuery) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvNoDataMailTo = tvNoDataMailTo;
    this.tvNoDataQuery = tvNoDataQuery;
  }

  @NonNull
  public static LayoutBankInstitutionsNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBankInstitutionsNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attaching, so the root comes back detached and without parent layout
    // params.
    return inflate(inflater, null, false, bindingComponent);
  }

  @NonNull
  public static LayoutBankInstitutionsNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBankInstitutionsNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<LayoutBankInstitutionsNoDataBinding>inflateInternal(inflater, R.layout.layout_bank_institutions_no_data, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutBankInstitutionsNoDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBankInstitutionsNoDataBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Expects the root view of layout_bank_institutions_no_data, matched through that layout id.
    return (LayoutBankInstitutionsNoDataBinding)bind(bindingComponent, view, R.layout.layout_bank_institutions_no_data);
  }
}
