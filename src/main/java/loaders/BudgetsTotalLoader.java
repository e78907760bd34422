package loaders;

import app.database.BudgetsContract;
import app.loader.ContentQuery;
import app.loader.ReportLoader;
import app.loading.LoaderCallbacks;
import app.notifications.RiverFlowFragment;
import ui.TimespanModel;

/**
 * Watches the budgets overlapping the shown time span for the river flow screen, whose summary
 * compares the period with its budget; a change builds the summary again.
 */
public final class BudgetsTotalLoader implements LoaderCallbacks {
    public final RiverFlowFragment fragment;
    public final TimespanModel presenter;
    public final int kind;

    public BudgetsTotalLoader(RiverFlowFragment fragment, Object owner, TimespanModel presenter, int kind, boolean swapped) {
        this.fragment = fragment;
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public ReportLoader createLoader() {
        String[] args = {presenter.timespan.formatEnd(), presenter.timespan.formatStart()};
        ReportLoader loader = new ContentQuery(fragment.getActivity(), BudgetsContract.CONTENT_URI, "\"from\" <= ? AND \"to\" >= ? AND deleted = 0", null, null, args);
        loader.startLoading();
        return loader;
    }

    @Override
    public void onLoadFinished(Object data) {
        if (fragment.isAdded()) {
            RiverFlowFragment.bindRiverFlow(fragment);
        }
    }
}
