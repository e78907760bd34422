package app.entries2;

// The ConfirmAction role of ConfirmListener: nothing in the app calls onConfirmed, and the dialog it
// opens (AppUtils.showDialog, BaseGraphsFragment.dialogManager, ActionRunnable kind 8) exists
// nowhere. Moved here from ConfirmListener; this file stays out of the build (README).

import confirm.ConfirmAction;
import support.ActionRunnable;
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
