/*
 * Stores the previous and next containers, the header layout and the period text of the chart
 * navigation layout in final fields, after passing the component, the root and 0 to the base
 * binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public abstract class PlanningNavigationBaseBinding extends com.garlalio.android.expensoor.databinding.LayoutPlanningChartNavigationBinding {
  public PlanningNavigationBaseBinding(DataBindingComponent component, View view, FrameLayout frameLayout, FrameLayout frameLayout2, RelativeLayout relativeLayout, TextView textView) {
    super(component, view, 0);
     this.previousContainer = frameLayout;
     this.nextContainer = frameLayout2;
     this.headerLayout = relativeLayout;
     this.periodText = textView;
  }

  public final FrameLayout previousContainer;

  public final FrameLayout nextContainer;

  public final RelativeLayout headerLayout;

  public final TextView periodText;
}
