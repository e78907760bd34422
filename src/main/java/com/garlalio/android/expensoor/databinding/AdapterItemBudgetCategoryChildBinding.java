/*
 * Binding for the adapter_item_budget_category_child layout, which holds two included layouts, a
 * with-parent one and a without-parent one, each reachable as its own binding. It adds no plain
 * views of its own. Callers get an instance from inflate or bind, which use DataBindingUtil's
 * default component unless one is given and end in ViewDataBinding with this layout's resource id.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

public abstract class AdapterItemBudgetCategoryChildBinding extends ViewDataBinding {
  /**
   * Nested binding for the with-parent layout; its views are reached through this object, and the
   * implementation in AdapterItemBudgetCategoryChildBindingImpl forwards invalidation and
   * lifecycle owners to it.
   */
  @NonNull
  public final AdapterItemBudgetCategoryChildWithParentBinding lBudgetWithParent;

  @NonNull
  public final AdapterItemBudgetCategoryChildWithoutParentBinding lBudgetWithoutParent;

  /**
   * Both nested bindings must already exist when passed in, since the fields are final and
   * declared non-null.
   */
  protected AdapterItemBudgetCategoryChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AdapterItemBudgetCategoryChildWithParentBinding lBudgetWithParent,
      AdapterItemBudgetCategoryChildWithoutParentBinding lBudgetWithoutParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lBudgetWithParent = lBudgetWithParent;
    this.lBudgetWithoutParent = lBudgetWithoutParent;
  }

  @NonNull
  public static AdapterItemBudgetCategoryChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemBudgetCategoryChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemBudgetCategoryChildBinding>inflateInternal(inflater, R.layout.adapter_item_budget_category_child, root, attachToRoot, component);
  }

  /**
   * Detached inflate: no parent and attachToRoot false.
   */
  @NonNull
  public static AdapterItemBudgetCategoryChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemBudgetCategoryChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemBudgetCategoryChildBinding>inflateInternal(inflater, R.layout.adapter_item_budget_category_child, null, false, component);
  }

  @NonNull
  public static AdapterItemBudgetCategoryChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; the one-argument bind reaches it with the default component.
   */
  @Deprecated
  @NonNull
  public static AdapterItemBudgetCategoryChildBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterItemBudgetCategoryChildBinding)bind(component, view, R.layout.adapter_item_budget_category_child);
  }
}
