package app.planning;

import app.notifications.ChartViews;
import app.util2.LoadMoreBinder;

/**
 * Chart work posted to a view's queue so it runs after layout. Kind 1 fills the planning chart of
 * a user without Pro with its example bars for chart type value; kind 3 marks day value of the
 * overview columns as today.
 */
public final class ChartLayoutTask implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    public ChartLayoutTask(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                PlanningFragment fragment = (PlanningFragment) target;
                if (fragment.binding == null) {
                    return;
                }
                LoadMoreBinder.bindLoadMore(fragment.binding.barChart, fragment.planningRepository, fragment.settings, value,
                        fragment.onBarSelectListener, fragment.viewModel.timespan.getStart(), 1, 0, 0);
                fragment.updateChartIndices();
                return;
            }
            default: {
                ChartViews views = (ChartViews) target;
                views.columns.highlighted = value;
                views.columns.invalidate();
            }
        }
    }
}
