/*
 * Holds the views of the planning chart layout in final fields filled by the constructor,
 * including two included layouts typed as bindings rather than views. PlanningFragmentBinding
 * fills it from mapped slots, links both included bindings to itself and drives their rebinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlalio.android.expensoor.widgets.chartStream.StreamChart;
import com.garlalio.android.expensoor.widgets.charts.custom.BarChart;
import com.garlalio.android.expensoor.widgets.charts.custom.BarChartIndicator;
import com.garlalio.android.expensoor.widgets.scrollview.VerticalNestedScrollView;

public abstract class PlanningChartBaseBinding extends AppDataBinding {
  /**
   * Arguments are stored one to one, so their order must match the slot casts in
   * PlanningFragmentBinding's constructor; for example, objects[15] arrives as the Button stored
   * in upgradeButton.
   */
  public PlanningChartBaseBinding(DataBindingComponent component, View view, Button button, CheckBox checkBox, BarChartIndicator barChartIndicator, BarChart barChart, LinearLayout linearLayout, ErrorStateBaseBinding errorStateBaseBinding, PlanningNavigationBaseBinding planningNavigationBaseBinding, VerticalNestedScrollView verticalNestedScrollView, LinearLayout linearLayout2, SwipeRefreshLayout swipeRefreshLayout, LinearLayout linearLayout3, FrameLayout frameLayout, TextView textView, StreamChart streamChart) {
    // The 2 here matches the two field ids, 0 and 1, that PlanningFragmentBinding.n reacts to.
    super(component, view, 2);
    this.upgradeButton = button;
    this.loadMoreCheckBox = checkBox;
    this.chartIndicator = barChartIndicator;
    this.barChart = barChart;
    this.contentLayout = linearLayout;
    this.errorNoNetworkBinding = errorStateBaseBinding;
    this.navigationBinding = planningNavigationBaseBinding;
    this.nestedScrollView = verticalNestedScrollView;
    this.navigationContainer = linearLayout2;
    this.refreshLayout = swipeRefreshLayout;
    this.upgradeContainer = linearLayout3;
    this.upgradeChartContainer = frameLayout;
    this.exampleDataText = textView;
    this.riverFlowChart = streamChart;
  }

  public static final int DATA_VERSION2;

  static {
    // Static final and set only here, so it reads 0 for the whole run.
    DATA_VERSION2 = 0;
  }

  public final Button upgradeButton;

  public final CheckBox loadMoreCheckBox;

  public final BarChartIndicator chartIndicator;

  public final BarChart barChart;

  public final LinearLayout contentLayout;

  /**
   * Binding of the included error layout; PlanningFragmentBinding invalidates it, executes it and
   * checks it for pending work, together with navigationBinding.
   */
  public final ErrorStateBaseBinding errorNoNetworkBinding;

  /**
   * Binding of the included navigation layout, which PlanningFragmentBinding executes before
   * errorNoNetworkBinding.
   */
  public final PlanningNavigationBaseBinding navigationBinding;

  public final VerticalNestedScrollView nestedScrollView;

  public final LinearLayout navigationContainer;

  public final SwipeRefreshLayout refreshLayout;

  public final LinearLayout upgradeContainer;

  public final FrameLayout upgradeChartContainer;

  public final TextView exampleDataText;

  public final StreamChart riverFlowChart;
}
