package com.garlalio.android.expensoor.activities.entry;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlalio.android.expensoor.adapters.EntriesFilter;

/** Base of the entries lists hosted by the entries browser: pull-to-refresh and the monster under a long list. */
public abstract class EntriesListFragment extends Fragment {
    protected SwipeRefreshLayout rlList;
    protected SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    protected boolean showMonster = true;

    /** Pull-to-refresh is on only with a listener; set it before the view is created. */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
        if (rlList != null) {
            rlList.setEnabled(onRefreshListener != null);
            rlList.setOnRefreshListener(onRefreshListener);
        }
    }

    public void setRefreshing(boolean refreshing) {
        if (rlList != null) {
            rlList.setRefreshing(refreshing);
        }
    }

    public void setShowMonster(boolean showMonster) {
        this.showMonster = showMonster;
    }

    public abstract void setEntriesFilter(EntriesFilter entriesFilter);

    public abstract void notifyFilterChanged(EntriesFilter entriesFilter);
}
