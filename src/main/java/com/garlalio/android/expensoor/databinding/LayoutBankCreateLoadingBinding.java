/*
 * Exposes the views of layout_bank_create_loading, a container, a ProgressBar and a label text, as
 * final typed fields, with no bindable variables. Every inflate overload reaches
 * ViewDataBinding.inflateInternal and every bind overload reaches the base bind using the
 * layout_bank_create_loading id. When the caller passes no component,
 * DataBindingUtil.getDefaultComponent() is used.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

public abstract class LayoutBankCreateLoadingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lLoadingScreen;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final TextView tvLoadingLabel;

  /**
   * The base class records the component, root and local field count first; then each of the three
   * views is stored once.
   */
  protected LayoutBankCreateLoadingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout lLoadingScreen, ProgressBar pbLoader,
      TextView tvLoadingLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lLoadingScreen = lLoadingScreen;
    this.pbLoader = pbLoader;
    this.tvLoadingLabel = tvLoadingLabel;
  }

  @NonNull
  public static LayoutBankCreateLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBankCreateLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Detached inflation: no parent, no attaching, and no layout params from a parent.
    return inflate(inflater, null, false, bindingComponent);
  }

  @NonNull
  public static LayoutBankCreateLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If root is non-null and attachToRoot is false, root only supplies layout params; if true,
    // the new view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBankCreateLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<LayoutBankCreateLoadingBinding>inflateInternal(inflater, R.layout.layout_bank_create_loading, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutBankCreateLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBankCreateLoadingBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Builds the binding over an existing view, which should be the root of
    // layout_bank_create_loading.
    return (LayoutBankCreateLoadingBinding)bind(bindingComponent, view, R.layout.layout_bank_create_loading);
  }
}
