/*
 * Holds typed references to the layout_account_delete_confirm layout's delete button, action
 * container and warning text; it declares no bindable variables, so callers work with the views
 * directly. The inflate overloads all end in ViewDataBinding.inflateInternal and the bind
 * overloads end in the base bind, both using that layout id. Overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent().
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

public abstract class LayoutAccountDeleteConfirmBinding extends ViewDataBinding {
  @NonNull
  public final Button bDelete;

  @NonNull
  public final LinearLayout lAction;

  @NonNull
  public final TextView tvWarning;

  /**
   * The base constructor records the component, root and local field count before each view is
   * assigned once to its final field.
   */
  protected LayoutAccountDeleteConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button bDelete, LinearLayout lAction, TextView tvWarning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bDelete = bDelete;
    this.lAction = lAction;
    this.tvWarning = tvWarning;
  }

  @NonNull
  public static LayoutAccountDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAccountDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent, the inflated root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false, bindingComponent);
  }

  @NonNull
  public static LayoutAccountDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false only supplies layout params; with attachToRoot true
    // the inflated view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAccountDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<LayoutAccountDeleteConfirmBinding>inflateInternal(inflater, R.layout.layout_account_delete_confirm, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutAccountDeleteConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAccountDeleteConfirmBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Expects the root view of this layout, matched by the layout id passed to the base bind.
    return (LayoutAccountDeleteConfirmBinding)bind(bindingComponent, view, R.layout.layout_account_delete_confirm);
  }
}
