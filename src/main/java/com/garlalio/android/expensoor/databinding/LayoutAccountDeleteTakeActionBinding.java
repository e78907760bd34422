/*
 * Holds typed references to the layout_account_delete_take_action layout: two buttons, an action
 * container and two warning texts. No bindable variables are declared, so the fields are the whole
 * surface. Each inflate overload reaches ViewDataBinding.inflateInternal and each bind overload
 * reaches the base bind with the same layout id, and DataBindingUtil.getDefaultComponent() fills
 * in the component when the caller gives none.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

public abstract class LayoutAccountDeleteTakeActionBinding extends ViewDataBinding {
  @NonNull
  public final Button bDeleteAll;

  @NonNull
  public final Button bMoveAccount;

  @NonNull
  public final LinearLayout lAction;

  @NonNull
  public final TextView tvWarning;

  @NonNull
  public final TextView tvWarningAction;

  /**
   * The super call must come first; the five views are then stored in final fields and never
   * reassigned.
   */
  protected LayoutAccountDeleteTakeActionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button bDeleteAll, Button bMoveAccount, LinearLayout lAction,
      TextView tvWarning, TextView tvWarningAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bDeleteAll = bDeleteAll;
    this.bMoveAccount = bMoveAccount;
    this.lAction = lAction;
    this.tvWarning = tvWarning;
    this.tvWarningAction = tvWarningAction;
  }

  @NonNull
  public static LayoutAccountDeleteTakeActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAccountDeleteTakeActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent and attachToRoot false leave the root detached and without parent layout
    // params.
    return inflate(inflater, null, false, bindingComponent);
  }

  @NonNull
  public static LayoutAccountDeleteTakeActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's root and attach flag and only adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAccountDeleteTakeActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<LayoutAccountDeleteTakeActionBinding>inflateInternal(inflater, R.layout.layout_account_delete_take_action, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutAccountDeleteTakeActionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAccountDeleteTakeActionBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the base class which binding to build, so the view should be the root of
    // this layout.
    return (LayoutAccountDeleteTakeActionBinding)bind(bindingComponent, view, R.layout.layout_account_delete_take_action);
  }
}
