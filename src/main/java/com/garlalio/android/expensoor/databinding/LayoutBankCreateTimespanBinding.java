/*
 * Gives typed access to the views of layout_bank_create_timespan: three AppCompatRadioButton
 * choices and a date text, with no bindable variables. All inflate overloads lead to
 * ViewDataBinding.inflateInternal with this layout id, and all bind overloads lead to the base
 * bind with the same id. Overloads without a component pass DataBindingUtil.getDefaultComponent()
 * on.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

public abstract class LayoutBankCreateTimespanBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatRadioButton rbRangeAll;

  @NonNull
  public final AppCompatRadioButton rbRangeFrom;

  @NonNull
  public final AppCompatRadioButton rbRangeNow;

  @NonNull
  public final TextView tvDate;

  /**
   * Runs the base constructor first and then stores the four views once in final fields.
   */
  protected LayoutBankCreateTimespanBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatRadioButton rbRangeAll, AppCompatRadioButton rbRangeFrom,
      AppCompatRadioButton rbRangeNow, TextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbRangeAll = rbRangeAll;
    this.rbRangeFrom = rbRangeFrom;
    this.rbRangeNow = rbRangeNow;
    this.tvDate = tvDate;
  }

  @NonNull
  public static LayoutBankCreateTimespanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBankCreateTimespanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent and attachToRoot false produce a detached root that the caller must add to a
    // view tree.
    return inflate(inflater, null, false, bindingComponent);
  }

  @NonNull
  public static LayoutBankCreateTimespanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's root and attach flag and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBankCreateTimespanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<LayoutBankCreateTimespanBinding>inflateInternal(inflater, R.layout.layout_bank_create_timespan, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutBankCreateTimespanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBankCreateTimespanBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the base class what to build, so the view should be this layout's root.
    return (LayoutBankCreateTimespanBinding)bind(bindingComponent, view, R.layout.layout_bank_create_timespan);
  }
}
