/*
 * Routes one timespan-model change notification to one of thirteen screens, chosen by the kind
 * given at construction. Each case casts the stored target to the type that matches its kind. It
 * then queues a task on that screen's UI thread, so the screen's work runs on the main thread
 * whatever thread calls onChanged. The task class and its integer argument depend on the kind.
 * Some kinds pass the notification on only when the tag is a particular event type. The planning
 * case does so only for pro users.
 */
package app.planning;

import com.garlalio.android.expensoor.activities.location.ExpensesByLocationActivity;

import events.NetworkUtils;
import app.accountsdrawer.AccountsDrawerFragment;
import app.accountsdrawer.CustomTimeSpanFragment;
import app.accountsdrawer.FilterPagerFragment;
import app.accountsdrawer.FinancialMonthFragment;
import app.accountsdrawer.TimeSpanFilterFragment;
import app.accountsdrawer.TimeSpanPresetsFragment;
import app.oblanex.DispatchTask;
import app.oblanex.DispatchTask2;
import app.oblanex.RunnableTask;
import app.callback2.LocationsFragment;
import app.entries2.EntriesFragment;
import app.entries2.TaskRunnable;
import app.listeners.PlanningTask;
import app.notifications.MonthlyOverviewFragment;
import app.notifications.RiverFlowFragment;
import app.budgets.BudgetListFragment;
import app.tasks.Task;
import ui.AccountsChangedEvent;
import ui.TimespanChangedEvent;
import ui.TimespanModel;
import ui.TimespanObserver;
import ui.UnchangedEvent;

public final class ActivityCallback implements TimespanObserver {

	/**
	 * Selects the branch in onChanged. Values 0 to 12 have their own cases, and any other value
	 * takes the default branch.
	 */
	public final int kind;
	/**
	 * Must be an instance of the type the kind's case casts to, otherwise onChanged throws
	 * ClassCastException.
	 */
	public final Object target;

	public ActivityCallback(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onChanged(TimespanModel model, Object item, NetworkUtils tag) {
		switch (kind) {
			case 0:
				PlanningFragment fragment = (PlanningFragment) target;
				// Non-pro users get no planning update at all, so nothing is queued.
				if (!fragment.userIsPro)
					break;
				fragment.getActivity().runOnUiThread(new PlanningTask(this, item, tag, model, 1));
				break;
			case 1:
				((ExpensesByLocationActivity) target).runOnUiThread(new DispatchTask(this, 16));
				break;
			case 2:
				((LocationsFragment) target).getActivity().runOnUiThread(new DispatchTask(this, 17));
				break;
			case 3:
				((MonthlyOverviewFragment) target).getActivity().runOnUiThread(new DispatchTask2(21, this, tag, false));
				break;
			case 4:
				RiverFlowFragment riverFlowFragment = (RiverFlowFragment) target;
				// Set on the calling thread before the UI task is queued, so the flag is already
				// true when that task runs.
				riverFlowFragment.viewReady = true;
				riverFlowFragment.getActivity().runOnUiThread(new DispatchTask2(22, this, tag, false));
				break;
			case 5:
				((BudgetListFragment) target).getActivity().runOnUiThread(new DispatchTask(this, 21));
				break;
			case 6:
				((EntriesFragment) target).getActivity().runOnUiThread(new RunnableTask(this, tag, model, 7, false));
				break;
			case 7:
				((app.entries2.BaseGraphsFragment) target).getActivity().runOnUiThread(new RunnableTask(this, tag, model, 9, false));
				break;
			case 8:
				((AccountsDrawerFragment) target).getActivity().runOnUiThread(new PlanningTask(this, tag, model, item, 3));
				break;
			case 9:
				// Only account changes reach the filter pager. Timespan and other events are
				// ignored for this kind.
				if (tag instanceof AccountsChangedEvent) {
					((FilterPagerFragment) target).getActivity().runOnUiThread(new RunnableTask(this, item, model, 10, false));
				}
				break;
			case 10:
				if (tag instanceof TimespanChangedEvent) {
					((TimeSpanPresetsFragment) target).getActivity().runOnUiThread(new Task(this, 12));
				}
				break;
			case 11:
				if (tag instanceof TimespanChangedEvent) {
					((CustomTimeSpanFragment) target).getActivity().runOnUiThread(new TaskRunnable(3, this, model));
				}
				break;
			case 12:
				((TimeSpanFilterFragment) target).getActivity().runOnUiThread(new Task(this, 13));
				break;
			// Covers every kind outside 0 to 12. It reacts to both timespan changes and
			// UnchangedEvent tags.
			default:
				if (tag instanceof TimespanChangedEvent || tag instanceof UnchangedEvent) {
					((FinancialMonthFragment) target).getActivity().runOnUiThread(new Task(this, 14));
				}
		}
	}
}
