package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

/**
 * Holds the single bFinancialMonth button of activity_telbelia_core_test. No variables are declared.
 */
public abstract class ActivityTelbeliaCoreTestBinding extends ViewDataBinding {
  @NonNull
  public final Button bFinancialMonth;

  /**
   * _localFieldCount is the number of fields a subclass observes; the button is the only view
   * passed in.
   */
  protected ActivityTelbeliaCoreTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button bFinancialMonth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bFinancialMonth = bFinancialMonth;
  }

  @NonNull
  public static ActivityTelbeliaCoreTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityTelbeliaCoreTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the inflated view is not
    // added to it.
    return ViewDataBinding.<ActivityTelbeliaCoreTestBinding>inflateInternal(inflater, R.layout.activity_telbelia_core_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTelbeliaCoreTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityTelbeliaCoreTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the root gets no layout parameters from one.
    return ViewDataBinding.<ActivityTelbeliaCoreTestBinding>inflateInternal(inflater, R.layout.activity_telbelia_core_test, null, false, component);
  }

  public static ActivityTelbeliaCoreTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityTelbeliaCoreTestBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of activity_telbelia_core_test. Binding a view from another layout
    // fails.
    return (ActivityTelbeliaCoreTestBinding)bind(component, view, R.layout.activity_telbelia_core_test);
  }
}
