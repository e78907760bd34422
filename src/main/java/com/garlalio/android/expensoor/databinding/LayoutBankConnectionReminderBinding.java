/*
 * Holds typed references to the reminder-warning container and the reminder switch of
 * layout_bank_connection_reminder, with no bindable variables. It extends
 * app.databinding.AppDataBinding, and since the typed ViewDataBinding.inflateInternal call
 * requires a ViewDataBinding subtype, AppDataBinding must itself descend from ViewDataBinding.
 * Inflate overloads end in that call and bind overloads end in the base bind, both with this
 * layout id; DataBindingUtil.getDefaultComponent() stands in when no component is passed.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

public abstract class LayoutBankConnectionReminderBinding extends app.databinding.AppDataBinding {
  @NonNull
  public final LinearLayout lReminderWarning;

  @NonNull
  public final SwitchCompat swReminder;

  /**
   * Forwards the component, root and local field count to AppDataBinding first, then keeps both
   * views in final fields.
   */
  protected LayoutBankConnectionReminderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout lReminderWarning, SwitchCompat swReminder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lReminderWarning = lReminderWarning;
    this.swReminder = swReminder;
  }

  @NonNull
  public static LayoutBankConnectionReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBankConnectionReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false returns a detached root with no parent-derived layout
    // params.
    return inflate(inflater, null, false, bindingComponent);
  }

  @NonNull
  public static LayoutBankConnectionReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBankConnectionReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<LayoutBankConnectionReminderBinding>inflateInternal(inflater, R.layout.layout_bank_connection_reminder, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutBankConnectionReminderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBankConnectionReminderBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view should be this layout's root, since the layout id selects the binding to build.
    return (LayoutBankConnectionReminderBinding)bind(bindingComponent, view, R.layout.layout_bank_connection_reminder);
  }
}
