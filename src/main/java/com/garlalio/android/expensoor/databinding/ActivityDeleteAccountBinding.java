/*
 * Gives typed access to the delete account screen's views: a RelativeLayout content area, a swipe
 * refresh wrapper, a progress loader and three nested bindings. The nested bindings cover the
 * confirm step, the take-action step and the no-network error. Callers obtain an instance through
 * inflate or bind. The variants without a component fetch DataBindingUtil.getDefaultComponent()
 * and call the deprecated ones, which pass R.layout.activity_delete_account to ViewDataBinding.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlalio.android.expensoor.R;

public abstract class ActivityDeleteAccountBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout lContent;

  /**
   * Binding of the included confirm layout; it and lDeleteTakeAction expose their own views, not
   * views of this layout directly.
   */
  @NonNull
  public final LayoutAccountDeleteConfirmBinding lDeleteConfirm;

  @NonNull
  public final LayoutAccountDeleteTakeActionBinding lDeleteTakeAction;

  @NonNull
  public final ErrorNoNetworkBinding lErrorNoNetwork;

  @NonNull
  public final SwipeRefreshLayout lSwipeRefresh;

  @NonNull
  public final ProgressBar pbLoader;

  protected ActivityDeleteAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout lContent,
      LayoutAccountDeleteConfirmBinding lDeleteConfirm,
      LayoutAccountDeleteTakeActionBinding lDeleteTakeAction,
      ErrorNoNetworkBinding lErrorNoNetwork, SwipeRefreshLayout lSwipeRefresh,
      ProgressBar pbLoader) {
    // Base setup runs first, as Java requires, and the six references are then assigned as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.lContent = lContent;
    this.lDeleteConfirm = lDeleteConfirm;
    this.lDeleteTakeAction = lDeleteTakeAction;
    this.lErrorNoNetwork = lErrorNoNetwork;
    this.lSwipeRefresh = lSwipeRefresh;
    this.pbLoader = pbLoader;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeleteAccountBinding>inflateInternal(inflater, R.layout.activity_delete_account, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root gets no layout parameters from a container
    // until the caller attaches it.
    return ViewDataBinding.<ActivityDeleteAccountBinding>inflateInternal(inflater, R.layout.activity_delete_account, null, false, component);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeleteAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general result of ViewDataBinding.bind for this layout id back to this type.
    return (ActivityDeleteAccountBinding)bind(component, view, R.layout.activity_delete_account);
  }
}
