package app.bank3;

import v5.i_2;

public final class BankRefreshListener implements i_2 {

    public final BankConnectionsFragment fragment;

    public BankRefreshListener(BankConnectionsFragment bankConnectionsFragment) {
        this.fragment = bankConnectionsFragment;
    }

    /**
     * The spinner stops right after the reload is scheduled, not when it finishes.
     */
    @Override // v5.i_2
    public final void j() {
        BankConnectionsFragment bankConnectionsFragment = this.fragment;
        bankConnectionsFragment.reloadConnections();
        bankConnectionsFragment.binding.refreshLayout.setRefreshing(false);
    }
}
