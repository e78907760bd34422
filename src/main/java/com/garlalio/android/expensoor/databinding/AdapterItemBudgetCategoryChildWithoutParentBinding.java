/*
 * Exposes the views of adapter_item_budget_category_child_without_parent as final, non-null
 * fields: the ivSyncError image, the pbBudget progress widget and the tvDate, tvTitle and tvXLeft
 * text views. Compared with the with-parent binding it adds ivSyncError and tvDate. The child
 * binding reaches it through lBudgetWithoutParent, and inflate and bind create or wrap a tree
 * using the default component unless one is given.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.BudgetProgressBar;

public abstract class AdapterItemBudgetCategoryChildWithoutParentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSyncError;

  @NonNull
  public final BudgetProgressBar pbBudget;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvXLeft;

  /**
   * Five views, each set once in parameter order; a subclass must keep that order.
   */
  protected AdapterItemBudgetCategoryChildWithoutParentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivSyncError, BudgetProgressBar pbBudget, TextView tvDate,
      TextView tvTitle, TextView tvXLeft) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSyncError = ivSyncError;
    this.pbBudget = pbBudget;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.tvXLeft = tvXLeft;
  }

  @NonNull
  public static AdapterItemBudgetCategoryChildWithoutParentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; the three-argument overload reaches it with the default component, and everything
   * passes unchanged to inflateInternal with this layout's id.
   */
  @Deprecated
  @NonNull
  public static AdapterItemBudgetCategoryChildWithoutParentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemBudgetCategoryChildWithoutParentBinding>inflateInternal(inflater, R.layout.adapter_item_budget_category_child_without_parent, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterItemBudgetCategoryChildWithoutParentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Always uses a null root and false, so the result has no parent and no parent layout
   * parameters.
   */
  @Deprecated
  @NonNull
  public static AdapterItemBudgetCategoryChildWithoutParentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemBudgetCategoryChildWithoutParentBinding>inflateInternal(inflater, R.layout.adapter_item_budget_category_child_without_parent, null, false, component);
  }

  @NonNull
  public static AdapterItemBudgetCategoryChildWithoutParentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id passed to the base bind decides which binding it builds, so the view must be
   * this layout's root.
   */
  @Deprecated
  @NonNull
  public static AdapterItemBudgetCategoryChildWithoutParentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterItemBudgetCategoryChildWithoutParentBinding)bind(component, view, R.layout.adapter_item_budget_category_child_without_parent);
  }
}
