/*
 * Supplies the planning bar chart's labels and reacts to its size changes. Each bar is labelled
 * with the short month name of the financial month holding the bar's end date. A size change hands
 * off to the fragment's updateChartIndices.
 */
package app.planning;

import app.format.ValueFormatter;
import app.pdf.DateFormats;
import app.planning.chart.BarEntry;
import app.planning.chart.LabelFormatter;

import com.telbelia.api.rest.model.PlanningItem;

import app.time.DateValue;
import app.pdf.TimeCache;
import com.garlalio.android.expensoor.widgets.charts.custom.BarChart;

public final class PlanningItemLabelProvider implements ValueFormatter, LabelFormatter, BarChart.SizeListener {

	public final PlanningFragment owner;

	public PlanningItemLabelProvider(PlanningFragment planningFragment) {
		this.owner = planningFragment;
	}

	@Override
	public String format(BarEntry entry) {
		// The bar's tag must be a PlanningItem whose end date string the time cache can parse.
		DateValue toDate = TimeCache.getCached(((PlanningItem) entry.tag).getTo());
		PlanningFragment parent = owner;
		// The third element of the range computed at offset 0 around the bar's end date is the
		// date that gets formatted.
		DateValue periodDate = (DateValue) parent.planningRepository.financialMonthRange(toDate, 0, new DateValue()).third;
		parent.dateFormatter2.getClass();
		return DateFormats.formatShortMonth(periodDate);
	}

	/** The chart has its size: the bars of the shown period are centred and marked. */
	@Override
	public void onChartSizeChanged(BarChart chart) {
		owner.updateChartIndices();
	}
}
