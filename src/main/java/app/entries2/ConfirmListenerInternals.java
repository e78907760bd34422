package app.entries2;

// The ConfirmAction role of ConfirmListener: nothing in the app calls onConfirmed, and nothing sets
// BaseGraphsFragment.dialogManager. Moved here from ConfirmListener.

import confirm.ConfirmAction;
import app.common.ActionRunnable;
import app.util3.AppUtils;

final class ConfirmListenerInternals implements ConfirmAction {
    public final BaseGraphsFragment fragment;

    ConfirmListenerInternals(BaseGraphsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Confirming opens a dialog through AppUtils that runs ActionRunnable in mode 8 for the
     * fragment.
     */
    @Override
    public void onConfirmed() {
        AppUtils.showDialog(fragment.getActivity(), fragment.dialogManager, new ActionRunnable(fragment, 8));
    }
}
