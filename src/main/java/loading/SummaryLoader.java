/*
 * createLoader queries entries through ContentQuery and starts it at once. A delivered result is
 * not read as data; it only triggers a rebuild of the fragment.
 */
package loading;

import android.content.Context;

import app.database.EntriesProvider;
import app.loader.ContentQuery;
import app.loader.ReportLoader;
import app.loading.LoaderCallbacks;
import app.notifications.RiverFlowFragment;
import ui.TimespanModel;

/**
 * Watches the entries of the shown time span for the river flow screen: whenever they change the
 * summary and the chart are built again.
 */
public final class SummaryLoader implements LoaderCallbacks {
    public final int kind;
    public final RiverFlowFragment fragment;
    public final TimespanModel presenter;

    public SummaryLoader(int kind, RiverFlowFragment fragment, TimespanModel presenter, boolean swapped) {
        this.kind = kind;
        this.fragment = fragment;
        this.presenter = presenter;
    }

    @Override
    public ReportLoader createLoader() {
        Context context = fragment.getActivity();
        // The argument order matches the placeholders: start binds the lower bound of BETWEEN and
        // end the upper, and both bounds are inclusive.
        String[] args = {presenter.timespan.formatStart(), presenter.timespan.formatEnd()};
        ReportLoader loader = new ContentQuery(context, EntriesProvider.CONTENT_URI, "date BETWEEN ? AND ? AND deleted = 0", null, null, args);
        loader.startLoading();
        return loader;
    }

    @Override
    public void onLoadFinished(Object data) {
        // The rebuild is skipped once the fragment is no longer added, so a late result touches no
        // views.
        if (fragment.isAdded()) {
            RiverFlowFragment.bindRiverFlow(fragment);
        }
    }
}
