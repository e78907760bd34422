/*
 * Holds typed references to the views of the bank institutions search layout: a content container,
 * a swipe refresh wrapper, a progress loader and three nested layout bindings. Those nested
 * bindings cover the institution list, the empty state and the no-network error. The class extends
 * app.databinding.AppDataBinding, yet its inflate and bind helpers still call the static
 * ViewDataBinding methods with R.layout.activity_bank_institutions_search. Each overload without a
 * component supplies DataBindingUtil.getDefaultComponent() and delegates to the deprecated
 * variant.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlalio.android.expensoor.R;

public abstract class ActivityBankInstitutionsSearchBinding extends app.databinding.AppDataBinding {
  @NonNull
  public final LinearLayout lContent;

  /**
   * Nested binding for the included no-network error layout; its views are reached through this
   * object.
   */
  @NonNull
  public final ErrorNoNetworkBinding lErrorNoNetwork;

  @NonNull
  public final BankInstitutionsLayoutBinding lInstitutions;

  @NonNull
  public final LayoutBankInstitutionsNoDataBinding lNoData;

  @NonNull
  public final SwipeRefreshLayout lSwipeRefresh;

  @NonNull
  public final ProgressBar pbLoader;

  protected ActivityBankInstitutionsSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout lContent, ErrorNoNetworkBinding lErrorNoNetwork,
      BankInstitutionsLayoutBinding lInstitutions, LayoutBankInstitutionsNoDataBinding lNoData,
      SwipeRefreshLayout lSwipeRefresh, ProgressBar pbLoader) {
    // The AppDataBinding superclass receives the component, root and local field count before the
    // views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.lContent = lContent;
    this.lErrorNoNetwork = lErrorNoNetwork;
    this.lInstitutions = lInstitutions;
    this.lNoData = lNoData;
    this.lSwipeRefresh = lSwipeRefresh;
    this.pbLoader = pbLoader;
  }

  @NonNull
  public static ActivityBankInstitutionsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBankInstitutionsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the caller's root and attach flag through inflateInternal to the inflation step.
    return ViewDataBinding.<ActivityBankInstitutionsSearchBinding>inflateInternal(inflater, R.layout.activity_bank_institutions_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBankInstitutionsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBankInstitutionsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBankInstitutionsSearchBinding>inflateInternal(inflater, R.layout.activity_bank_institutions_search, null, false, component);
  }

  @NonNull
  public static ActivityBankInstitutionsSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBankInstitutionsSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the general binding found for the view, which only holds when the view was inflated
    // from this layout.
    return (ActivityBankInstitutionsSearchBinding)bind(component, view, R.layout.activity_bank_institutions_search);
  }
}
