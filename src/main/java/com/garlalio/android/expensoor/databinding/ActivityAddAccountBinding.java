/*
 * Gives typed access to the views of R.layout.activity_add_account: a binding holds one final
 * reference per view with an id, and static factories either inflate the layout or attach to a
 * root that is already inflated. Each factory ends in ViewDataBinding's inflateInternal or bind
 * with this layout id. The class is abstract, so the object returned is always a subclass
 * instance, and that subclass fills the fields through the protected constructor. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() on to the deprecated overloads
 * that take one.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.layout.FrameShadowLayout;

/**
 * Abstract so that this type fixes only the field set and the factory signatures; finding the
 * views and running the bindings belongs to the subclass that calls the protected constructor.
 */
@SuppressWarnings("unused")
public abstract class ActivityAddAccountBinding extends ViewDataBinding {
  @NonNull
  public final Button bDelete;

  @NonNull
  public final Button bMerge;

  @NonNull
  public final Button bStatus;

  @NonNull
  public final ImageView ivConnection;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout lAccountLimit;

  @NonNull
  public final RelativeLayout lBalance;

  @NonNull
  public final LinearLayout lBalanceDifference;

  @NonNull
  public final LinearLayout lBalanceOld;

  @NonNull
  public final LinearLayout lConnection;

  @NonNull
  public final FrameShadowLayout lConnectionDetails;

  @NonNull
  public final RelativeLayout lContent;

  @NonNull
  public final RelativeLayout lCurrency;

  @NonNull
  public final FrameShadowLayout lCurrencyAndBalance;

  @NonNull
  public final LinearLayout lFormSections;

  @NonNull
  public final FrameShadowLayout lLimit;

  @NonNull
  public final RelativeLayout lOuter;

  @NonNull
  public final LinearLayout lStatus;

  @NonNull
  public final FrameShadowLayout lTitle;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final TextView tvAccountLimit;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalanceDifference;

  @NonNull
  public final TextView tvBalanceLabel;

  @NonNull
  public final TextView tvBalanceOld;

  @NonNull
  public final TextView tvConnection;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleLabel;

  /**
   * Only subclasses call this, and they pass the views in exactly this parameter order. Adding,
   * removing or reordering a view field means changing this list and every caller together.
   * _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it.
   */
  protected ActivityAddAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button bDelete, Button bMerge, Button bStatus, ImageView ivConnection, ImageView ivStatus,
      LinearLayout lAccountLimit, RelativeLayout lBalance, LinearLayout lBalanceDifference,
      LinearLayout lBalanceOld, LinearLayout lConnection, FrameShadowLayout lConnectionDetails,
      RelativeLayout lContent, RelativeLayout lCurrency, FrameShadowLayout lCurrencyAndBalance,
      LinearLayout lFormSections, FrameShadowLayout lLimit, RelativeLayout lOuter,
      LinearLayout lStatus, FrameShadowLayout lTitle, ProgressBar pbLoader,
      TextView tvAccountLimit, TextView tvBalance, TextView tvBalanceDifference,
      TextView tvBalanceLabel, TextView tvBalanceOld, TextView tvConnection, TextView tvCurrency,
      TextView tvStatus, TextView tvTitle, TextView tvTitleLabel) {
    // The superclass is initialised with the component, the root and the observed-field count
    // before any view reference is stored; the assignments after it only copy references.
    super(_bindingComponent, _root, _localFieldCount);
    this.bDelete = bDelete;
    this.bMerge = bMerge;
    this.bStatus = bStatus;
    this.ivConnection = ivConnection;
    this.ivStatus = ivStatus;
    this.lAccountLimit = lAccountLimit;
    this.lBalance = lBalance;
    this.lBalanceDifference = lBalanceDifference;
    this.lBalanceOld = lBalanceOld;
    this.lConnection = lConnection;
    this.lConnectionDetails = lConnectionDetails;
    this.lContent = lContent;
    this.lCurrency = lCurrency;
    this.lCurrencyAndBalance = lCurrencyAndBalance;
    this.lFormSections = lFormSections;
    this.lLimit = lLimit;
    this.lOuter = lOuter;
    this.lStatus = lStatus;
    this.lTitle = lTitle;
    this.pbLoader = pbLoader;
    this.tvAccountLimit = tvAccountLimit;
    this.tvBalance = tvBalance;
    this.tvBalanceDifference = tvBalanceDifference;
    this.tvBalanceLabel = tvBalanceLabel;
    this.tvBalanceOld = tvBalanceOld;
    this.tvConnection = tvConnection;
    this.tvCurrency = tvCurrency;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvTitleLabel = tvTitleLabel;
  }

  @NonNull
  public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Resolves to whatever default component was registered with DataBindingUtil, which is null
    // when none was set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_add_account against parent. When attachToParent
    // is false, the parent only supplies layout parameters, and the caller must add getRoot() to
    // the hierarchy itself. The cast relies on the layout mapping returning this binding type for
    // that layout id.
    return (ActivityAddAccountBinding)inflateInternal(inflater, R.layout.activity_add_account, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // parameters until the root is attached, for example through
    // setContentView(binding.getRoot()).
    return (ActivityAddAccountBinding)inflateInternal(inflater, R.layout.activity_add_account, null, false, component);
  }

  public static ActivityAddAccountBinding bind(@NonNull View view) {
    // Suited to a view that has already been inflated from this layout, such as an activity's
    // content view; it returns the binding for that hierarchy instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_add_account hierarchy. The mapping for the layout
    // id picks the concrete binding, and the cast assumes that binding is this class.
    return (ActivityAddAccountBinding)bind(component, view, R.layout.activity_add_account);
  }
}
