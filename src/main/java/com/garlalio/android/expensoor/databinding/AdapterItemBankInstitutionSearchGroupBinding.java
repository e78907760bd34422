/*
 * Wraps the adapter_item_bank_institution_search_group layout; the only view handled here is the
 * title text view. Each inflate overload builds a fresh tree from that layout and each bind
 * overload wraps an existing one. Those without a component argument pass DataBindingUtil's
 * default component, and every path ends in ViewDataBinding with this layout's resource id.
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

public abstract class AdapterItemBankInstitutionSearchGroupBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  /**
   * The single title view is stored once and is the only field this class adds to ViewDataBinding.
   */
  protected AdapterItemBankInstitutionSearchGroupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static AdapterItemBankInstitutionSearchGroupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; passes root and attachToRoot straight through, so attaching follows
   * LayoutInflater's rules.
   */
  @Deprecated
  @NonNull
  public static AdapterItemBankInstitutionSearchGroupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemBankInstitutionSearchGroupBinding>inflateInternal(inflater, R.layout.adapter_item_bank_institution_search_group, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterItemBankInstitutionSearchGroupBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemBankInstitutionSearchGroupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemBankInstitutionSearchGroupBinding>inflateInternal(inflater, R.layout.adapter_item_bank_institution_search_group, null, false, component);
  }

  /**
   * Nothing is inflated; the view passed in must already be this layout's root.
   */
  @NonNull
  public static AdapterItemBankInstitutionSearchGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id given here tells the base class which binding type to produce for the view.
   */
  @Deprecated
  @NonNull
  public static AdapterItemBankInstitutionSearchGroupBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterItemBankInstitutionSearchGroupBinding)bind(component, view, R.layout.adapter_item_bank_institution_search_group);
  }
}
