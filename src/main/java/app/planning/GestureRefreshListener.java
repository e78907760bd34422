/*
 * Gesture and refresh listener for the planning fragment. A fling is forwarded on the default
 * EventBus only when the timespan is an IndexedTimeSpan. A pull-to-refresh resets the chart
 * navigator and reloads planning with the shared static filter data.
 */
package app.planning;

import app.timespan.IndexedTimeSpan;
import app.util.values.IntPair;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.enums.DirectionNames;
import org.greenrobot.eventbus.EventBus;
import gestures.ChartGestureListener;
import gestures.FlingListener;
import timber.log.Timber;

public final class GestureRefreshListener implements FlingListener, SwipeRefreshLayout.OnRefreshListener, ChartGestureListener {

	public final PlanningFragment fragment;

	public GestureRefreshListener(PlanningFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFling(int direction) {
		boolean isCustomTimeSpan = fragment.viewModel.timespan instanceof IndexedTimeSpan;
		Timber.d("[app] onFling direction: " + DirectionNames.nameOf(direction) + " amount:11", new Object[0]);

		if (isCustomTimeSpan) {
			// The event carries 11 together with the fling direction for subscribers elsewhere.
			EventBus.getDefault().post(new IntPair(11, direction));
		}
	}

	@Override
	public void onRefresh() {
		PlanningFragment fragment = this.fragment;
		// The navigator is reset before the reload so the chart is rebuilt from its starting
		// position.
		PlanningFragment.resetChartNavigator(fragment);
		fragment.refreshPlanning(PlanningFragment.filterData);
		// The spinner is stopped straight after the reload is requested, not when the data
		// arrives.
		fragment.binding.refreshLayout.setRefreshing(false);
	}
}
