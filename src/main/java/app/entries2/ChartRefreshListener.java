package app.entries2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh of the graphs: syncs the period's entries, which the loaders show once stored.
 */
public final class ChartRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final BaseGraphsFragment fragment;

    public ChartRefreshListener(BaseGraphsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.syncEntries();
        fragment.refreshLayout.setRefreshing(false);
    }
}
