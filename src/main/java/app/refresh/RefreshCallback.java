package app.refresh;

import app.bank3.BankConnectionsFragment;
import app.core.DataLoader;
import app.maps.internal.CoroutineUtils;

/**
 * Called when a sync started by a screen ends. Kind 9: the bank connections list loads its
 * connections again, so connections and accounts the sync brought are shown.
 */
public final class RefreshCallback extends CoroutineUtils {
    public final Object target;
    public final int kind;

    public RefreshCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onComplete(boolean success) {
        BankConnectionsFragment fragment = (BankConnectionsFragment) target;
        DataLoader loader = fragment.presenter6;
        // The view may be gone by the time the sync ends.
        if (fragment.isAdded() && loader != null && loader.context != null) {
            loader.refresh();
        } else if (fragment.isAdded()) {
            fragment.setLoading(false);
        }
    }
}
