/*
 * Exposes the pbBudget progress widget and two text views of the
 * adapter_item_budget_category_child_with_parent layout as final, non-null fields. The child
 * binding reaches it through its lBudgetWithParent field. It can also be created on its own by
 * inflate, or wrapped around an existing tree by bind, with the default component filled in unless
 * one is given.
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
import com.garlalio.android.expensoor.widgets.BudgetProgressBar;

public abstract class AdapterItemBudgetCategoryChildWithParentBinding extends ViewDataBinding {
  @NonNull
  public final BudgetProgressBar pbBudget;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvXLeft;

  /**
   * The three views are set once in parameter order and never reassigned.
   */
  protected AdapterItemBudgetCategoryChildWithParentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BudgetProgressBar pbBudget, TextView tvTitle, TextView tvXLeft) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbBudget = pbBudget;
    this.tvTitle = tvTitle;
    this.tvXLeft = tvXLeft;
  }

  /**
   * Passing root with attachToRoot false applies root's layout parameters without adding the view;
   * true also attaches it.
   */
  @NonNull
  public static AdapterItemBudgetCategoryChildWithParentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemBudgetCategoryChildWithParentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemBudgetCategoryChildWithParentBinding>inflateInternal(inflater, R.layout.adapter_item_budget_category_child_with_parent, root, attachToRoot, component);
  }

  /**
   * Builds the tree with no parent, since the two-argument overload passes null and false.
   */
  @NonNull
  public static AdapterItemBudgetCategoryChildWithParentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemBudgetCategoryChildWithParentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemBudgetCategoryChildWithParentBinding>inflateInternal(inflater, R.layout.adapter_item_budget_category_child_with_parent, null, false, component);
  }

  /**
   * Wraps a view that is already the root of this layout; nothing is inflated.
   */
  @NonNull
  public static AdapterItemBudgetCategoryChildWithParentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemBudgetCategoryChildWithParentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterItemBudgetCategoryChildWithParentBinding)bind(component, view, R.layout.adapter_item_budget_category_child_with_parent);
  }
}
