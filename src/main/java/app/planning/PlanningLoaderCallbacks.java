/*
 * Loader callbacks for the planning fragment. Kind 0 loads the non-deleted entries within the
 * timespan, leaving out the reconciliation category. Any other kind loads budgets for the
 * timespan. When loading finishes, both kinds do nothing if the fragment is no longer added.
 * Otherwise they rebind the river flow chart of the shared state's owner. The budget kind first
 * keeps one budget per parent and hands the first built list item to that chart.
 */
package app.planning;

import android.content.Context;
import android.database.Cursor;

import app.database.EntriesProvider;
import app.pdf.DateFormats;

import budgetlists.BudgetListBuilder;

import java.util.ArrayList;

import app.loader.ContentQuery;
import app.loader.ReportLoader;
import app.time.DateValue;
import app.loading.LoaderCallbacks;
import ui.BaseEntity;
import ui.BudgetRecord;
import ui.CategoryModel;
import ui.TimespanModel;
import timber.log.Timber;

public final class PlanningLoaderCallbacks implements LoaderCallbacks {

	/**
	 * 0 selects the entries query. Any other value selects the budgets query.
	 */
	public final int kind;
	/**
	 * Its owner is read when loading finishes and may be null, in which case nothing is rebound.
	 */
	public final PlanningState holder;
	public final PlanningFragment fragment;
	public final TimespanModel range;

	public PlanningLoaderCallbacks(PlanningState holder, PlanningFragment fragment, TimespanModel range, int kind) {
		this.kind = kind;
		this.holder = holder;
		this.fragment = fragment;
		this.range = range;
	}

	@Override
	public final ReportLoader createLoader() {
		switch (kind) {
			case 0:
				// The two placeholders are filled in order from selectionArgs: first the
				// timespan's start, then its end.
				StringBuilder builder = new StringBuilder("date BETWEEN ? AND ? AND deleted = 0");
				PlanningFragment fragment = this.fragment;
				Context context = fragment.getContext();
				this.holder.getClass();
				// Reconciliation entries are left out of the planning data
				BaseEntity reconciliationCategory = (CategoryModel) new CategoryModel(context).findByEntityId(com.telbelia.api.rest.model.System.Category.RECONCILIATION.toString());
				// If the reconciliation category is not found, no clause is added and every
				// non-deleted entry in range is included.
				String reconciliationClause = (reconciliationCategory != null ? " AND categoryID != " + reconciliationCategory.localId : "");
				builder.append(reconciliationClause);
				String selectionArgs[] = new String[2];
				selectionArgs[0] = range.timespan.formatStart();
				selectionArgs[1] = range.timespan.formatEnd();

				ReportLoader reportLoader = new ContentQuery(fragment.getActivity(), EntriesProvider.CONTENT_URI, builder.toString(), null, null, selectionArgs);
				// Loading is started here, so the caller receives a loader that is already
				// running.
				reportLoader.startLoading();
				return reportLoader;
		}

		BudgetRecord budgetRecord = new BudgetRecord(fragment.getActivity());
		String endDate = range.timespan.formatEnd();
		String startDate = range.timespan.formatStart();
		DateValue currentDate = new DateValue();
		String currentDateFormatted = DateFormats.formatFull(currentDate);
		// The budget query gets today's date in full format along with the timespan's start and
		// end dates.
		ReportLoader reportLoader = budgetRecord.buildQuery(currentDateFormatted, startDate, endDate);
		reportLoader.startLoading();
		return reportLoader;
	}

	@Override
	public final void onLoadFinished(Object item) {

		switch (kind) {
			case 0:
				Cursor cursor = (Cursor) item;

				PlanningFragment fragment = this.fragment;
				// Results that arrive after the fragment has left its activity are dropped.
				if (!fragment.isAdded()) {
					return;
				}

				PlanningFragment owner = this.holder.owner;
				if (owner != null) {
					owner.bindRiverFlowData(owner.binding);
				}

				return;
		}

		Cursor budgets = (Cursor) item;
		PlanningFragment fragment = this.fragment;
		if (!fragment.isAdded())
			return;
		ArrayList<BudgetRecord> list = new ArrayList<>();
		// Rewinding to before the first row makes moveToNext visit every row, even if the cursor
		// was read before.
		budgets.moveToPosition(-1);
		// Only the first budget of each parent is kept
		ArrayList<String> newParents = new ArrayList<>();
		String parentStr;
		while (budgets.moveToNext()) {
			parentStr = budgets.getString(budgets.getColumnIndex("new_parent"));
			// For example, rows with parents A, A, B give two budgets: the first A row and the B
			// row. A null parent is also kept only once.
			if (newParents.contains(parentStr)) {
				continue;
			}
			newParents.add(parentStr);
			BudgetRecord budget = new BudgetRecord(fragment.getActivity().getBaseContext());
			budget.fromCursor(budgets);
			budget.modelClass.cast(budget);
			list.add(budget);
		}

		PlanningState holder = this.holder;
		PlanningFragment fragment2 = holder.owner;

		if (fragment2 != null) {
			ArrayList filteredBudgets = new ArrayList(BudgetListBuilder.buildItems(fragment2.getActivity(), list, fragment2.viewModel, fragment2.settings, fragment2.onBarChartTapListener, false, true));

			// Only the first built item is passed to the river flow chart. With no items, the
			// chart's adapters stay as they were but the data is still rebound.
			if (filteredBudgets.size() > 0) {
				Timber.d("[app] planning onBudgetsLoad: " + filteredBudgets.get(0), new Object[0]);
				ArrayList arrayList = new ArrayList();
				arrayList.add(filteredBudgets.get(0));
				fragment2.binding.riverFlowChart.setBudgetAdapters(arrayList);
			}

			fragment2.bindRiverFlowData(fragment2.binding);
		}
	}
}
