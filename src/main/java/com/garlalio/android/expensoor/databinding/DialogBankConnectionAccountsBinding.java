/*
 * Typed view holder for the dialog_bank_connection_accounts layout, exposing its single
 * RecyclerView rvAccounts. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * that layout, and bind wraps a view already inflated from it. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent().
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

public abstract class DialogBankConnectionAccountsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvAccounts;

  protected DialogBankConnectionAccountsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvAccounts) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once here; the concrete subclass supplies the view it found in the layout.
    this.rvAccounts = rvAccounts;
  }

  @NonNull
  public static DialogBankConnectionAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBankConnectionAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogBankConnectionAccountsBinding>inflateInternal(inflater, R.layout.dialog_bank_connection_accounts, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBankConnectionAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBankConnectionAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root view itself.
    return ViewDataBinding.<DialogBankConnectionAccountsBinding>inflateInternal(inflater, R.layout.dialog_bank_connection_accounts, null, false, component);
  }

  public static DialogBankConnectionAccountsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBankConnectionAccountsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of a dialog_bank_connection_accounts layout.
    return (DialogBankConnectionAccountsBinding)bind(component, view, R.layout.dialog_bank_connection_accounts);
  }
}
