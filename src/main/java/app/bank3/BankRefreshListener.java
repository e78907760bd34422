/*
 * Swipe-to-refresh handler that reloads the fragment's connections. It then stops the swipe
 * spinner at once, since reloadConnections shows the fragment's own loader progress instead.
 */
package app.bank3;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class BankRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final BankConnectionsFragment fragment;

    public BankRefreshListener(BankConnectionsFragment bankConnectionsFragment) {
        this.fragment = bankConnectionsFragment;
    }

    @Override
    public final void onRefresh() {
        BankConnectionsFragment bankConnectionsFragment = this.fragment;
        bankConnectionsFragment.reloadConnections();
        bankConnectionsFragment.binding.refreshLayout.setRefreshing(false);
    }
}
