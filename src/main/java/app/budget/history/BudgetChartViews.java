/*
 * Plain holder for the budget details chart. The constructor sets the activity, date formatter,
 * timespan summary and money formatter, which cannot change afterwards. The labels and chart
 * widgets are public fields that the constructor leaves null. They must be assigned before
 * BudgetChartLoaderCallbacks.onLoadFinished reads them, or that method throws.
 */
package app.budget.history;

import android.widget.TextView;

import app.pdf.DateFormats;
import app.pdf.MoneyFormatter;

import com.garlalio.android.expensoor.activities.budget.details.BudgetDetailsActivity;
import com.garlalio.android.expensoor.widgets.overviewChart.Background;
import com.garlalio.android.expensoor.widgets.overviewChart.Columns;
import com.garlalio.android.expensoor.widgets.overviewChart.IndicatorDynamic;
import com.garlalio.android.expensoor.widgets.overviewChart.IndicatorStatic;
import com.garlalio.android.expensoor.widgets.overviewChart.OverviewChart;

import ui.TimespanModel;

@SuppressWarnings({"RedundantFieldInitialization",
        "InstanceVariableMayNotBeInitialized", "InstanceVariableMayNotBeInitialized", "FieldCanBeLocal", "InstanceVariableMayNotBeInitialized"})
public final class BudgetChartViews {

    public final BudgetDetailsActivity activity;
    public final DateFormats formatter;
    // Its includePlanned flag decides which amounts and which caption the chart shows.
    public final TimespanModel summary;
    public final MoneyFormatter chartFormatter;

    public TextView statusLabel;
    public TextView periodStartLabel;
    public TextView periodEndLabel;
    public TextView amountLabel;

    public OverviewChart chart;
    public Columns columns;
    public IndicatorStatic indicator;
    public Background background;
    public Background overlay;
    public IndicatorStatic secondIndicator;
    public IndicatorDynamic dynamicIndicator;
    public TextView totalLabel;
    public TextView remainingLabel;

    public BudgetChartViews(BudgetDetailsActivity a, DateFormats dateFormatter, TimespanModel modelHelper, MoneyFormatter mFormatter) {
        activity = a;
        formatter = dateFormatter;
        summary = modelHelper;
        chartFormatter = mFormatter;
    }
}
