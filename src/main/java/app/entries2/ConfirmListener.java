package app.entries2;

import confirm.ConfirmAction;
import app.chart.donut.ExpandedSeriesCallback;
import support.ActionRunnable;
import app.util3.AppUtils;

public final class ConfirmListener implements ConfirmAction, ExpandedSeriesCallback {
    public final BaseGraphsFragment fragment;

    public ConfirmListener(BaseGraphsFragment fragment) {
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
