/*
 * Holds typed references for the fragment_bank_institutions layout. Three included layouts arrive
 * as bindings rather than views: the error layout as ErrorNoNetworkBinding, a full list as
 * BankInstitutionsFullListLayoutBinding and the country section as
 * BankInstitutionsCountryLayoutBinding, the same type BankInstitutionsLayoutBindingImpl observes.
 * The remaining fields are a LinearLayout, a divider View, a SwipeRefreshLayout, a ProgressBar and
 * the RecyclerView rvInstitutions. The protected constructor stores each one in a final field, and
 * the static inflate and bind overloads obtain instances for that layout through ViewDataBinding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlalio.android.expensoor.R;

public abstract class FragmentBankInstitutionsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lContent;

  @NonNull
  public final View lDivider;

  @NonNull
  public final ErrorNoNetworkBinding lErrorNoNetwork;

  /**
   * This and lInstitutionsCountry are nested bindings; their own views are reached through them.
   */
  @NonNull
  public final BankInstitutionsFullListLayoutBinding lFullList;

  @NonNull
  public final BankInstitutionsCountryLayoutBinding lInstitutionsCountry;

  @NonNull
  public final SwipeRefreshLayout lSwipeRefresh;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final RecyclerView rvInstitutions;

  protected FragmentBankInstitutionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout lContent, View lDivider, ErrorNoNetworkBinding lErrorNoNetwork,
      BankInstitutionsFullListLayoutBinding lFullList,
      BankInstitutionsCountryLayoutBinding lInstitutionsCountry, SwipeRefreshLayout lSwipeRefresh,
      ProgressBar pbLoader, RecyclerView rvInstitutions) {
    // Each field is assigned exactly once, after the superclass is set up.
    super(_bindingComponent, _root, _localFieldCount);
    this.lContent = lContent;
    this.lDivider = lDivider;
    this.lErrorNoNetwork = lErrorNoNetwork;
    this.lFullList = lFullList;
    this.lInstitutionsCountry = lInstitutionsCountry;
    this.lSwipeRefresh = lSwipeRefresh;
    this.pbLoader = pbLoader;
    this.rvInstitutions = rvInstitutions;
  }

  @NonNull
  public static FragmentBankInstitutionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; attachToRoot true adds the view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBankInstitutionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBankInstitutionsBinding>inflateInternal(inflater, R.layout.fragment_bank_institutions, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBankInstitutionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBankInstitutionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the caller must attach the returned view.
    return ViewDataBinding.<FragmentBankInstitutionsBinding>inflateInternal(inflater, R.layout.fragment_bank_institutions, null, false, component);
  }

  public static FragmentBankInstitutionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBankInstitutionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of fragment_bank_institutions.
    return (FragmentBankInstitutionsBinding)bind(component, view, R.layout.fragment_bank_institutions);
  }
}
