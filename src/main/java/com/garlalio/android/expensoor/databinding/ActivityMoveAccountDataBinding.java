/*
 * Gives typed access to the views of activity_move_account_data: a delete button, account list
 * widgets, a content layout, a loader and two warning TextViews. The static inflate and bind
 * overloads add the default DataBindingUtil component where none is given. They end in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_move_account_data. Subclasses
 * pass the located views to the protected constructor, which stores each in a final field.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

public abstract class ActivityMoveAccountDataBinding extends ViewDataBinding {
  @NonNull
  public final Button bDelete;

  @NonNull
  public final HarmonicaHorizontalListGroupView gvAccounts;

  @NonNull
  public final HorizontalListView hlAccounts;

  @NonNull
  public final RelativeLayout lContent;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final TextView tvWarning;

  @NonNull
  public final TextView tvWarningAction;

  @NonNull
  public final HarmonicaViewItem viAccounts;

  /**
   * tvWarning and tvWarningAction share a type, so a subclass that swaps them compiles but shows
   * each text in the other's place. _localFieldCount goes to the base class to size its observer
   * slots.
   */
  protected ActivityMoveAccountDataBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button bDelete, HarmonicaHorizontalListGroupView gvAccounts,
      HorizontalListView hlAccounts, RelativeLayout lContent, ProgressBar pbLoader,
      TextView tvWarning, TextView tvWarningAction, HarmonicaViewItem viAccounts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bDelete = bDelete;
    this.gvAccounts = gvAccounts;
    this.hlAccounts = hlAccounts;
    this.lContent = lContent;
    this.pbLoader = pbLoader;
    this.tvWarning = tvWarning;
    this.tvWarningAction = tvWarningAction;
    this.viAccounts = viAccounts;
  }

  /**
   * attachToRoot true adds the inflated tree to root; false only borrows root's layout parameters.
   */
  @NonNull
  public static ActivityMoveAccountDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityMoveAccountDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMoveAccountDataBinding>inflateInternal(inflater, R.layout.activity_move_account_data, root, attachToRoot, component);
  }

  /**
   * For inflation with no parent; forwards with the default component to the two-argument
   * overload.
   */
  @NonNull
  public static ActivityMoveAccountDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityMoveAccountDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view is detached and carries no layout parameters from a container.
    return ViewDataBinding.<ActivityMoveAccountDataBinding>inflateInternal(inflater, R.layout.activity_move_account_data, null, false, component);
  }

  public static ActivityMoveAccountDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityMoveAccountDataBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The component is passed on as given, null included; the base result is narrowed to this
    // type.
    return (ActivityMoveAccountDataBinding)bind(component, view, R.layout.activity_move_account_data);
  }
}
