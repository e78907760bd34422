package app.planning;

import app.format.ValueFormatter;
import app.pdf.DateFormats;
import app.planning.chart.BarEntry;
import app.planning.chart.LabelFormatter;

import com.telbelia.api.rest.model.PlanningItem;

import dates.DateValue;

public final class PlanningItemLabelProvider implements ValueFormatter, LabelFormatter {

	public final PlanningFragment owner;

	public PlanningItemLabelProvider(PlanningFragment planningFragment) {
		this.owner = planningFragment;
	}

	@Override
	public String format(BarEntry entry) {
		// entry.tag must be a PlanningItem. The label is the short month of the period findPeriod
		// returns for the item's end date and the configured month start day.
		DateValue toDate = DateValue.parse(((PlanningItem) entry.tag).getTo());
		PlanningFragment parent = owner;
		DateValue periodDate = parent.planningRepository.findPeriod(toDate, parent.settings.preferences.getMonthStartDay(), new DateValue()).referenceDate;
		parent.dateFormatter2.getClass();
		return DateFormats.formatShortMonth(periodDate);
	}
}
