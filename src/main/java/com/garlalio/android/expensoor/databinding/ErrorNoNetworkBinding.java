/*
 * Binds the error_no_network layout, exposing two TextViews, tvErrorMsg and tvPullToRefresh.
 * Unlike the other bindings here, it extends app.databinding.AppDataBinding, whose constructor
 * takes the same three arguments. Its inflate and bind overloads still run through
 * ViewDataBinding.inflateInternal and bind with R.layout.error_no_network. The fragment bindings
 * in this package hold it as their lErrorNoNetwork field.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

public abstract class ErrorNoNetworkBinding extends app.databinding.AppDataBinding {
  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvPullToRefresh;

  protected ErrorNoNetworkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvErrorMsg, TextView tvPullToRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvErrorMsg = tvErrorMsg;
    // Both views are assigned once and never change.
    this.tvPullToRefresh = tvPullToRefresh;
  }

  @NonNull
  public static ErrorNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ErrorNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ErrorNoNetworkBinding>inflateInternal(inflater, R.layout.error_no_network, root, attachToRoot, component);
  }

  @NonNull
  public static ErrorNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ErrorNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the caller must place the returned view.
    return ViewDataBinding.<ErrorNoNetworkBinding>inflateInternal(inflater, R.layout.error_no_network, null, false, component);
  }

  public static ErrorNoNetworkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ErrorNoNetworkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast presumes view came from error_no_network.
    return (ErrorNoNetworkBinding)bind(component, view, R.layout.error_no_network);
  }
}
