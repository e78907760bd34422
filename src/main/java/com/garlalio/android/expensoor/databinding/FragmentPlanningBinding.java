/*
 * Gives typed access to the views of the fragment_planning layout, two of which are nested layout
 * bindings, and holds no bindable value. The static methods are the way in. inflate creates the
 * tree and bind wraps one that exists, and the forms lacking a component argument insert
 * DataBindingUtil.getDefaultComponent(). Those calls end in deprecated overloads that give the
 * layout id to ViewDataBinding. A concrete subclass reaches the protected constructor, which sets
 * every final view field once.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.chartStream.StreamChart;
import com.garlalio.android.expensoor.widgets.charts.custom.BarChart;
import com.garlalio.android.expensoor.widgets.charts.custom.BarChartIndicator;
import com.garlalio.android.expensoor.widgets.scrollview.VerticalNestedScrollView;

public abstract class FragmentPlanningBinding extends ViewDataBinding {
  @NonNull
  public final Button bUpgrade;

  @NonNull
  public final CheckBox cbLoadMore;

  @NonNull
  public final BarChartIndicator chartIndicator;

  @NonNull
  public final BarChart lBarChart;

  @NonNull
  public final LinearLayout lContent;

  /**
   * A nested layout's binding rather than a view; its views are accessed through its own fields.
   */
  @NonNull
  public final ErrorNoNetworkBinding lErrorNoNetwork;

  /**
   * Another nested binding; navigation views are reached through its fields, not directly from
   * this class.
   */
  @NonNull
  public final LayoutPlanningChartNavigationBinding lNavigation;

  @NonNull
  public final VerticalNestedScrollView lNestedScrollView;

  @NonNull
  public final LinearLayout lRiverFlow;

  /**
   * A SwipeRefreshLayout from the androidx swiperefreshlayout library.
   */
  @NonNull
  public final SwipeRefreshLayout lSwipeRefresh;

  @NonNull
  public final LinearLayout lUpgrade;

  @NonNull
  public final FrameLayout lUpgradeChart;

  @NonNull
  public final TextView tvExampleData;

  @NonNull
  public final TextView tvPlanningFilter;

  @NonNull
  public final StreamChart vRiverFlow;

  /**
   * After the base constructor takes the component, root and _localFieldCount, each argument is
   * copied to its same-named field. The parameter order and the assignments must stay in step.
   */
  protected FragmentPlanningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button bUpgrade, CheckBox cbLoadMore, BarChartIndicator chartIndicator, BarChart lBarChart,
      LinearLayout lContent, ErrorNoNetworkBinding lErrorNoNetwork,
      LayoutPlanningChartNavigationBinding lNavigation,
      VerticalNestedScrollView lNestedScrollView, LinearLayout lRiverFlow,
      SwipeRefreshLayout lSwipeRefresh, LinearLayout lUpgrade, FrameLayout lUpgradeChart,
      TextView tvExampleData, TextView tvPlanningFilter, StreamChart vRiverFlow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bUpgrade = bUpgrade;
    this.cbLoadMore = cbLoadMore;
    this.chartIndicator = chartIndicator;
    this.lBarChart = lBarChart;
    this.lContent = lContent;
    this.lErrorNoNetwork = lErrorNoNetwork;
    this.lNavigation = lNavigation;
    this.lNestedScrollView = lNestedScrollView;
    this.lRiverFlow = lRiverFlow;
    this.lSwipeRefresh = lSwipeRefresh;
    this.lUpgrade = lUpgrade;
    this.lUpgradeChart = lUpgradeChart;
    this.tvExampleData = tvExampleData;
    this.tvPlanningFilter = tvPlanningFilter;
    this.vRiverFlow = vRiverFlow;
  }

  /**
   * Standard LayoutInflater behaviour: root shapes layout parameters, and attachToRoot true also
   * makes the new tree its child.
   */
  @NonNull
  public static FragmentPlanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_planning through ViewDataBinding.inflateInternal with the caller's
    // component.
    return ViewDataBinding.<FragmentPlanningBinding>inflateInternal(inflater, R.layout.fragment_planning, root, attachToRoot, component);
  }

  /**
   * Detached inflation, with a null root and attachToRoot false taken from the overload below.
   */
  @NonNull
  public static FragmentPlanningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPlanningBinding>inflateInternal(inflater, R.layout.fragment_planning, null, false, component);
  }

  /**
   * Binds a view tree that already exists; it is expected to be the root of fragment_planning.
   */
  @NonNull
  public static FragmentPlanningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlanningBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns a general ViewDataBinding, so the result is cast down to this
    // class.
    return (FragmentPlanningBinding)bind(component, view, R.layout.fragment_planning);
  }
}
