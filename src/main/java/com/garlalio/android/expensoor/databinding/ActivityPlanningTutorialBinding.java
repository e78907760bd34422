/*
 * Declares the typed references for the planning tutorial layout, and the static ways to get them
 * by inflating R.layout.activity_planning_tutorial or by binding an existing view of it. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads. Those forward to ViewDataBinding.inflateInternal or to the three-argument bind with
 * this layout id. A concrete subclass fills the fields through the protected constructor.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.charts.custom.BarChart;
import com.garlalio.android.expensoor.widgets.charts.custom.BarChartIndicator;

public abstract class ActivityPlanningTutorialBinding extends app.databinding.AppDataBinding {
  @NonNull
  public final Button bFinish;

  @NonNull
  public final BarChartIndicator chartIndicator;

  @NonNull
  public final ImageView ivMonster;

  @NonNull
  public final BarChart lBarChart;

  @NonNull
  public final LinearLayout lFinish;

  /**
   * Holds the binding of the included navigation layout rather than a view, so that layout's own
   * views are reached through it.
   */
  @NonNull
  public final LayoutPlanningChartNavigationBinding lNavigation;

  @NonNull
  public final LinearLayout lTip;

  /**
   * The count is handed to the base as the number of observed local fields. Each reference is
   * stored once and, being final, is never reassigned.
   */
  protected ActivityPlanningTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button bFinish, BarChartIndicator chartIndicator, ImageView ivMonster, BarChart lBarChart,
      LinearLayout lFinish, LayoutPlanningChartNavigationBinding lNavigation,
      LinearLayout lTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bFinish = bFinish;
    this.chartIndicator = chartIndicator;
    this.ivMonster = ivMonster;
    this.lBarChart = lBarChart;
    this.lFinish = lFinish;
    this.lNavigation = lNavigation;
    this.lTip = lTip;
  }

  @NonNull
  public static ActivityPlanningTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters. With true, the inflated view
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPlanningTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPlanningTutorialBinding>inflateInternal(inflater, R.layout.activity_planning_tutorial, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlanningTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPlanningTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and gets no
    // parent layout parameters.
    return ViewDataBinding.<ActivityPlanningTutorialBinding>inflateInternal(inflater, R.layout.activity_planning_tutorial, null, false, component);
  }

  public static ActivityPlanningTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityPlanningTutorialBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is expected to be the root of activity_planning_tutorial. The cast relies on that
    // layout id producing this binding type.
    return (ActivityPlanningTutorialBinding)bind(component, view, R.layout.activity_planning_tutorial);
  }
}
