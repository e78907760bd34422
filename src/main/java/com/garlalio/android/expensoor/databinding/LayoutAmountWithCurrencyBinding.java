/*
 * Binds the layout_amount_with_currency layout, exposing its amount and currency-symbol text views
 * plus a bindable Amount object from the viewmodels package. All inflate overloads end in
 * ViewDataBinding.inflateInternal and all bind overloads end in the base bind, keyed by this
 * layout id. Component-less overloads use DataBindingUtil.getDefaultComponent(). The Amount is
 * read through getForm and set only through the abstract setForm.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.viewmodels.Amount;

public abstract class LayoutAmountWithCurrencyBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCurrSymbol;

  @Bindable
  protected Amount mForm;

  /**
   * Stores the two text views once, after the base class has taken the component, root and local
   * field count.
   */
  protected LayoutAmountWithCurrencyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvAmount, TextView tvCurrSymbol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAmount = tvAmount;
    this.tvCurrSymbol = tvCurrSymbol;
  }

  /**
   * A concrete subclass must implement this to store the Amount and refresh the views; null is
   * accepted.
   */
  public abstract void setForm(@Nullable Amount form);

  @Nullable
  public Amount getForm() {
    return mForm;
  }

  @NonNull
  public static LayoutAmountWithCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAmountWithCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attaching, so the caller owns where the new root view goes.
    return inflate(inflater, null, false, bindingComponent);
  }

  @NonNull
  public static LayoutAmountWithCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAmountWithCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates layout_amount_with_currency and returns it typed as this binding.
    return ViewDataBinding.<LayoutAmountWithCurrencyBinding>inflateInternal(inflater, R.layout.layout_amount_with_currency, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutAmountWithCurrencyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAmountWithCurrencyBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (LayoutAmountWithCurrencyBinding)bind(bindingComponent, view, R.layout.layout_amount_with_currency);
  }
}
