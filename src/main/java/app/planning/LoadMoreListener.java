/*
 * Handles two jobs for the planning fragment. A tap on a budget item opens that budget's details
 * screen. loadMore extends the bar chart with a loading range of bars. It then takes the date span
 * covered by those bars, writes it into the shared static filter data and asks the fragment to
 * refresh its planning with it. Logging traces each step of the range computation.
 */
package app.planning;

import android.text.TextUtils;

import app.budget.PeriodCalculator;
import app.callback.Callback;
import app.listeners.SessionManager;
import app.pdf.TimeCache;
import app.planning.chart.ChartRenderer;
import app.planning.chart.BarEntry;
import app.timespan.IndexedTimeSpan;
import app.util2.LoadMoreBinder;
import app.budget.DateRange;
import app.enums.DirectionNames;
import app.pdf.DateFormats;
import app.options.TimespanOption;
import app.util.pair.ValuePair;
import com.garlalio.android.expensoor.planning.domain.PlanningFilterData;

import budget.BudgetChild;
import budget.BudgetParent;

import cloudbridge.CloudBridgeUtils;

import com.garlalio.android.expensoor.activities.budget.details.BudgetDetailsActivity;
import com.garlalio.android.expensoor.widgets.charts.custom.BarChart;
import com.telbelia.api.rest.model.PlanningItem;

import app.time.DateValue;
import java.util.Iterator;
import java.util.List;
import text.TextUtils2;
import timber.log.Timber;

public final class LoadMoreListener implements Callback {

	public final PlanningFragment fragment;

	public LoadMoreListener(PlanningFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void deliver(Object chartObject) {
		String budgetId = null;

		if (chartObject instanceof BudgetParent) {
			budgetId = ((BudgetParent) chartObject).model.localId;
		} else if (chartObject instanceof BudgetChild) {
			budgetId = ((BudgetChild) chartObject).model.localId;
		}

		if (!TextUtils.isEmpty(budgetId)) {
			fragment.startActivity(BudgetDetailsActivity.createIntent(fragment.getContext(), budgetId));
		}
	}

	public void loadMore(float translation, int direction, DateValue dateFrom, int from, int to) {
        PlanningFragment fragment1 = fragment;
        // The fragment's current planning is cleared before the chart is rebound.
        fragment1.planning = null;
        // For direction 1 on a non-indexed timespan, dateFrom is moved back by the preset's month
        // count to the start of that financial-month span. For example, a 3-month preset passes
        // -3. If no span is found, dateFrom stays as given.
        if (direction == 1 && !(fragment1.viewModel.timespan instanceof IndexedTimeSpan)) {
            TimespanOption presetTimeSpanType = CloudBridgeUtils.getTimespanType(fragment1.viewModel);
            int presetMonths = CloudBridgeUtils.getPresetMonths(fragment1.viewModel, presetTimeSpanType);
            DateRange financialMonthSpan = CloudBridgeUtils.getFinancialMonthSpan(fragment1.planningRepository, fragment1.settings, dateFrom, -presetMonths);
            if (financialMonthSpan != null) {
                dateFrom = (DateValue) financialMonthSpan.first;
            }
        }
        Timber.d("[app] translate loadMore translation:" + translation + " direction:" + DirectionNames.nameOf(direction) + " from:" + from + " to:" + to + " dateFrom:" + dateFrom, new Object[0]);
        BarChart barChart = fragment1.binding.barChart;
        ChartRenderer currentAxis = barChart.getFirstEntrySet();
        ValuePair entryRange = null;
        // The first and last bars of the chart's first entry set give the index range that is
        // logged below.
        if (currentAxis != null) {
            List bars = currentAxis.bars;
            int entryListSz = bars.size();
            entryRange = new ValuePair((BarEntry) bars.get(0), (BarEntry) bars.get(entryListSz - 1));
        }
        int fromIdx = ((BarEntry) entryRange.first).index;
        int toIdx = ((BarEntry) entryRange.second).index;
        SessionManager settings1 = fragment1.settings;
        PlanningItemLabelProvider planningItemLabelProvider = fragment1.onBarSelectListener;
        int chartType = fragment1.chartType;
        PeriodCalculator planningRepository = fragment1.planningRepository;
        SessionManager sessionManager = settings1;
        int i = chartType;
        // Adds bars from "from" to "to", starting at dateFrom. The entry set named "LOADING" is
        // read from the chart after this call.
        LoadMoreBinder.bindLoadMore(barChart, planningRepository, sessionManager, i, planningItemLabelProvider, dateFrom, 2, from, to);
        // The indicator's values are cleared while the chart holds the new range.
        fragment1.binding.chartIndicator.setValues(null);
        String str = "LOADING";
        ChartRenderer loadingAxis = barChart.getEntrySet(str);
        List barEntryList = loadingAxis.bars;
        int entryListSz2 = barEntryList.size();
        BarEntry first = (BarEntry) barEntryList.get(0);
        BarEntry last = (BarEntry) barEntryList.get(entryListSz2 - 1);
        String from1 = DateFormats.formatFull(fragment1.viewModel.timespan.getEnd());
        Timber.d("[app] getEntryIdxByDate");
        // Index of the entry ending on the timespan's end date, 0 if none matches
        Iterator barIter = barEntryList.iterator();
        int from2 = 0;
        while (true) {
            if (!barIter.hasNext()) {
                from2 = 0;
                break;
            }
            // The dates are matched as strings, so both sides must use the full date format
            // produced by DateFormats.formatFull.
            if (((PlanningItem) ((BarEntry) barIter.next()).tag).getTo().equals(from1)) {
                break;
            }
            from2++;
        }
        // The matched entry and its index appear only in the log message that follows.
        PlanningItem entryItem = (PlanningItem) ((BarEntry) barEntryList.get(from2)).tag;
        Timber.d(TextUtils2.builderWithInt(from2, "[app] translate onLoadMore entryListIdx:", " from:").append(entryItem.getFrom()).append(" to:").append(entryItem.getTo()).append(" fromIdx:").append(fromIdx).append(" toIdx:").append(toIdx).append(" firstIdx:").append(first.index).append(" lastIdx:").append(last.index).toString(), new Object[0]);
        // The static filter data is changed in place, so every holder of it sees the new from and
        // to dates.
        PlanningFilterData exportRequest2 = PlanningFragment.filterData;
        // The span runs from the first loading bar's start date to the last loading bar's end
        // date.
        DateValue fromTime = TimeCache.getCached(((PlanningItem) first.tag).getFrom());
        DateValue toTime = TimeCache.getCached(((PlanningItem) last.tag).getTo());
        DateValue lastTime = toTime;
        String from3 = DateFormats.formatFull(fromTime);
        String toDateString = DateFormats.formatFull(lastTime);
        Timber.d(TextUtils2.builderOfStrings("[app] translate onLoadMore from:", from3, " to:", toDateString, " entryListIdx:").append(from2).toString());
        exportRequest2.fromDate = from3;
        exportRequest2.toDate = toDateString;
        fragment.refreshPlanning(exportRequest2);
	}
}
