/*
 * Gives typed access to the views of the keypad_display_amount_plus_minus_income layout and
 * carries a bindable Form object from GeneralKeypadPlusMinusIncomeDisplayView. Every inflate
 * overload ends in ViewDataBinding.inflateInternal and every bind overload ends in the base bind,
 * both keyed by that one layout id. The overloads without a component argument fill it in with
 * DataBindingUtil.getDefaultComponent(). The form is read through getForm but can be written only
 * through the abstract setForm, which a concrete subclass must implement.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.keypad.amountview.GeneralKeypadPlusMinusIncomeDisplayView;

public abstract class KeypadDisplayAmountPlusMinusIncomeBinding extends ViewDataBinding {
  @NonNull
  public final Button bMinus;

  @NonNull
  public final Button bPlus;

  @NonNull
  public final TextView tvKeypadAmount;

  @NonNull
  public final TextView tvKeypadCurrency;

  @NonNull
  public final TextView tvSign;

  @Bindable
  protected GeneralKeypadPlusMinusIncomeDisplayView.Form mForm;

  /**
   * Each view reference is stored once in a final field; the base call must run first so that the
   * component, root view and count of observed local fields are recorded.
   */
  protected KeypadDisplayAmountPlusMinusIncomeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button bMinus, Button bPlus, TextView tvKeypadAmount,
      TextView tvKeypadCurrency, TextView tvSign) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bMinus = bMinus;
    this.bPlus = bPlus;
    this.tvKeypadAmount = tvKeypadAmount;
    this.tvKeypadCurrency = tvKeypadCurrency;
    this.tvSign = tvSign;
  }

  /**
   * Abstract, so the concrete binding decides how a new form is stored and pushed into the views;
   * a null form is allowed.
   */
  public abstract void setForm(@Nullable GeneralKeypadPlusMinusIncomeDisplayView.Form form);

  @Nullable
  public GeneralKeypadPlusMinusIncomeDisplayView.Form getForm() {
    return mForm;
  }

  @NonNull
  public static KeypadDisplayAmountPlusMinusIncomeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KeypadDisplayAmountPlusMinusIncomeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false creates the root view detached and without layout
    // params resolved against a parent; the caller must add it to a view tree.
    return inflate(inflater, null, false, bindingComponent);
  }

  @NonNull
  public static KeypadDisplayAmountPlusMinusIncomeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KeypadDisplayAmountPlusMinusIncomeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<KeypadDisplayAmountPlusMinusIncomeBinding>inflateInternal(inflater, R.layout.keypad_display_amount_plus_minus_income, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static KeypadDisplayAmountPlusMinusIncomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KeypadDisplayAmountPlusMinusIncomeBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view should be the root of this same layout, since the layout id tells the base class
    // which binding to build for it.
    return (KeypadDisplayAmountPlusMinusIncomeBinding)bind(bindingComponent, view, R.layout.keypad_display_amount_plus_minus_income);
  }
}
