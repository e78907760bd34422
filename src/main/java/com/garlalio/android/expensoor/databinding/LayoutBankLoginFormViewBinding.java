/*
 * Gives typed access to every id-bearing view of layout_bank_login_form_view: a connect button,
 * two ImageViews, four LinearLayouts, a Toolbar, four text views and a BankTimespanSelectView.
 * That timespan view comes from the bank connection package, so this binding depends on it as well
 * as on platform widgets. There are no bindable variables; callers set up the views through these
 * fields. Each inflate overload ends in ViewDataBinding.inflateInternal and each bind overload
 * ends in the base bind, both using this layout id, and DataBindingUtil.getDefaultComponent()
 * fills in the component when the caller gives none.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.success.BankTimespanSelectView;

public abstract class LayoutBankLoginFormViewBinding extends ViewDataBinding {
  @NonNull
  public final Button bConnect;

  @NonNull
  public final ImageView ivBankLogo;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final LinearLayout lFormHolder;

  @NonNull
  public final LinearLayout lHeader;

  @NonNull
  public final LinearLayout lHeaderError;

  @NonNull
  public final LinearLayout lHeaderInfo;

  /**
   * Typed as BankTimespanSelectView rather than a plain layout class, so callers can use that
   * view's own methods directly.
   */
  @NonNull
  public final BankTimespanSelectView lTimespanFrame;

  @NonNull
  public final Toolbar lToolbar;

  @NonNull
  public final TextView tvBankInstructions;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView tvBankUrl;

  @NonNull
  public final TextView tvError;

  /**
   * The super call records the component, root and local field count first; then each of the
   * thirteen views is stored once in its final field, in the same order as the parameters.
   */
  protected LayoutBankLoginFormViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button bConnect, ImageView ivBankLogo, ImageView ivError,
      LinearLayout lFormHolder, LinearLayout lHeader, LinearLayout lHeaderError,
      LinearLayout lHeaderInfo, BankTimespanSelectView lTimespanFrame, Toolbar lToolbar,
      TextView tvBankInstructions, TextView tvBankName, TextView tvBankUrl, TextView tvError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bConnect = bConnect;
    this.ivBankLogo = ivBankLogo;
    this.ivError = ivError;
    this.lFormHolder = lFormHolder;
    this.lHeader = lHeader;
    this.lHeaderError = lHeaderError;
    this.lHeaderInfo = lHeaderInfo;
    this.lTimespanFrame = lTimespanFrame;
    this.lToolbar = lToolbar;
    this.tvBankInstructions = tvBankInstructions;
    this.tvBankName = tvBankName;
    this.tvBankUrl = tvBankUrl;
    this.tvError = tvError;
  }

  @NonNull
  public static LayoutBankLoginFormViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBankLoginFormViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false returns the root detached and without layout params
    // resolved from a parent.
    return inflate(inflater, null, false, bindingComponent);
  }

  @NonNull
  public static LayoutBankLoginFormViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, root only shapes the layout params; with true
    // the new view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBankLoginFormViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates layout_bank_login_form_view and returns it typed as this binding.
    return ViewDataBinding.<LayoutBankLoginFormViewBinding>inflateInternal(inflater, R.layout.layout_bank_login_form_view, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutBankLoginFormViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBankLoginFormViewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view should be the root of layout_bank_login_form_view, since the layout id tells the
    // base class which binding to create.
    return (LayoutBankLoginFormViewBinding)bind(bindingComponent, view, R.layout.layout_bank_login_form_view);
  }
}
