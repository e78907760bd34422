/*
 * Binds the view_planning_budgets layout and exposes its RecyclerView as rvBudgets. The static
 * helpers either inflate that layout or wrap an existing view. All of them end in
 * ViewDataBinding.inflateInternal or bind with R.layout.view_planning_budgets, and the overloads
 * that take no component pass DataBindingUtil.getDefaultComponent().
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.R;

public abstract class ViewPlanningBudgetsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvBudgets;

  /**
   * A concrete subclass supplies the RecyclerView it found in the layout, along with its own local
   * field count.
   */
  protected ViewPlanningBudgetsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvBudgets) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvBudgets = rvBudgets;
  }

  @NonNull
  public static ViewPlanningBudgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root. When it is false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPlanningBudgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewPlanningBudgetsBinding>inflateInternal(inflater, R.layout.view_planning_budgets, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPlanningBudgetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPlanningBudgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the returned root view to a
    // hierarchy.
    return ViewDataBinding.<ViewPlanningBudgetsBinding>inflateInternal(inflater, R.layout.view_planning_budgets, null, false, component);
  }

  public static ViewPlanningBudgetsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPlanningBudgetsBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from view_planning_budgets instead of inflating a new
    // one.
    return (ViewPlanningBudgetsBinding)bind(component, view, R.layout.view_planning_budgets);
  }
}
