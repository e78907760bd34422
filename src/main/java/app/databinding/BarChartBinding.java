package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.garlalio.android.expensoor.widgets.charts.custom.BarChart;
import com.garlalio.android.expensoor.widgets.charts.custom.BarChartIndicator;

/**
 * The fields are final references passed in by a subclass. container is the included navigation
 * binding rather than a view.
 */
public abstract class BarChartBinding extends com.garlalio.android.expensoor.databinding.ActivityPlanningTutorialBinding {

    public static final int DEFAULT_ID = 0;


    public final Button button;
    public final BarChartIndicator indicator;
    public final BarChart chart;
    public final LinearLayout navigationLayout;
    public final PlanningNavigationBaseBinding container;


    /**
     * barChart is stored as chart, container as navigationLayout and legendLayout as container.
     * Otherwise the parameters follow the
     * field order.
     */
    public BarChartBinding(DataBindingComponent component, View root, Button button, BarChartIndicator indicator, BarChart barChart, LinearLayout container, PlanningNavigationBaseBinding legendLayout,
            ImageView monster, LinearLayout tip) {
        // This passes 1 as the third argument, as ContainerBinding does.
        super(component, root, 1, button, indicator, monster, barChart, container, legendLayout, tip);
        this.button = button;
        this.indicator = indicator;
        this.chart = barChart;
        this.navigationLayout = container;
        this.container = legendLayout;
    }
}
