/*
 * Plain holder for the overview chart's widgets, context, formatters and timespan model;
 * MonthlyOverviewFragment fills the fields in onCreateView and ChartLoaderCallbacks reads them in
 * onLoadFinished, so they are null until the view exists.
 */
package app.notifications;

import android.content.Context;
import android.widget.TextView;

import com.garlalio.android.expensoor.widgets.overviewChart.Background;
import com.garlalio.android.expensoor.widgets.overviewChart.Columns;
import com.garlalio.android.expensoor.widgets.overviewChart.IndicatorDynamic;
import com.garlalio.android.expensoor.widgets.overviewChart.IndicatorStatic;

import app.pdf.DateFormats;
import app.pdf.MoneyFormatter;
import ui.TimespanModel;

public final class ChartViews {
    public Background background;
    public IndicatorStatic bottomIndicator;
    public TextView bottomLeftText;
    public TextView bottomRightText;
    /**
     * Its includePlanned flag decides whether planned items count toward spent and remaining
     * amounts.
     */
    public TimespanModel budget;
    public MoneyFormatter categoryFormatter;
    public Columns columns;
    public Context context;
    public IndicatorDynamic dynamicIndicator;
    public DateFormats formatter;
    public IndicatorStatic topIndicator;
    public TextView topLeftText;
    public TextView topRightText;
}
