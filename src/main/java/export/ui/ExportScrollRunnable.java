package export.ui;

import androidx.core.widget.NestedScrollView;

import app.pdf.ViewUtils;

import com.garlalio.android.expensoor.R;

/**
 * Work run against the export fragment, chosen by mode. Modes 0 and 1 scroll the svExport view
 * relative to the generated card. Any other mode syncs resources and writes the timespan and
 * account names into the presenter's holder.
 */
public final class ExportScrollRunnable implements Runnable {
    public final int mode;
    public final ExportFragment fragment;

    public ExportScrollRunnable(ExportFragment exportFragment, int mode) {
        this.mode = mode;
        this.fragment = exportFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ExportFragment exportFragment = this.fragment;
                NestedScrollView nestedScrollView = (NestedScrollView)exportFragment.requireView().findViewById(R.id.svExport);
                // The target is the card top plus 16dp. For example, with a card top of 400px and
                // 2px per dp, the target is 432. Scrolling by the difference from the current
                // position ends at scrollY 432 and scrollX 0.
                int top = (int)(ViewUtils.dpToPx(exportFragment.requireContext(), 16.0f) + exportFragment.getCvGenerated().getTop());
                nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), top - nestedScrollView.getScrollY());
                return;
            case 1:
                ExportFragment exportFragment2 = this.fragment;
                NestedScrollView nestedScrollView2 = (NestedScrollView)exportFragment2.requireView().findViewById(R.id.svExport);
                // Here 16dp is subtracted, leaving a margin above the card. With the same numbers,
                // the target is 400 - 32 = 368.
                int top2 = (int)(exportFragment2.getCvGenerated().getTop() - ViewUtils.dpToPx(exportFragment2.requireContext(), 16.0f));
                nestedScrollView2.smoothScrollBy(0 - nestedScrollView2.getScrollX(), top2 - nestedScrollView2.getScrollY());
                return;
            default:
                ExportFragment exportFragment3 = this.fragment;
                // syncResources runs before the holder values are written. endDate receives the
                // timespan and locations receives the account names.
                exportFragment3.syncResources();
                exportFragment3.getPresenter().getHolder().endDate.updateValue(exportFragment3.presenter.timespan, false);
                exportFragment3.getPresenter().getHolder().locations.updateValue(exportFragment3.presenter.getAccountNames(), false);
                return;
        }
    }
}
