/*
 * Reacts to RecyclerView scrolling for several screens, choosing its behaviour by kind. For the
 * review pager it turns a settled scroll into a page change, first submitting splits or warning
 * about them when the current entry is checked. For a ScrollBarState it recomputes bar sizes and
 * positions, and for the two entry lists it starts loading more once the end comes near. For
 * ConfigureWidgetActivity it records drag starts and either stores the last deltas or posts a
 * delayed refresh.
 */
package app.entries;

import android.os.Bundle;
import android.view.View;

import app.core.UncheckedException;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.entries2.EntriesListFragment;
import app.entries2.EntriesListFragment2;
import app.tasks.Task;
import app.widget.ConfigureWidgetActivity;

import entry.SplitResult;
import entry.SplitWarningDialogFragment;

import java.util.ArrayList;
import java.util.WeakHashMap;

import compat.ViewCompatHelpers;

/**
 * One listener class serves several targets, and kind decides how target is cast. Kind 0 is the
 * review pager, 1 is a ScrollBarState, 2 and 3 are entry lists, and 4 or anything else is a
 * ConfigureWidgetActivity.
 */
public final class EntryScrollListener extends RecyclerView.OnScrollListener {

    public final int kind;

    public final Object target;

    public EntryScrollListener(Object target, int i) {

        this.kind = i;
        this.target = target;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (this.kind) {
            case 4:
                ConfigureWidgetActivity configureWidgetActivity = (ConfigureWidgetActivity) this.target;
                // 1 is RecyclerView.SCROLL_STATE_DRAGGING, so only the start of a user drag is
                // recorded; no other kind reacts to state changes.
                if (newState == 1) {
                    configureWidgetActivity.setScrolling(true);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.kind) {
            case 0:
                ReviewEntriesFragment reviewEntriesFragment = (ReviewEntriesFragment) this.target;
                // The page index is offset divided by extent: an extent of 1080 and an offset of
                // 2160 give page 2. An extent of 0 means there is no page yet, so nothing happens.
                int width = recyclerView.computeHorizontalScrollExtent();
                if (width == 0) {
                    return;
                }
                int offsetX = recyclerView.computeHorizontalScrollOffset();
                // Only react once the pager has settled exactly on a new page.
                if (offsetX % width == 0 && reviewEntriesFragment.currentPosition != offsetX / width) {
                    // Same order as WarningButtonListener: with the current entry checked, a clean
                    // preview (ordinal 0) is submitted before the page change, ordinals 1 to 3
                    // open a warning dialog whose listener keeps the fragment, dx and
                    // recyclerView, and any other ordinal throws.
                    if (reviewEntriesFragment.isCurrentChecked()) {
                        SplitResult splitResult = reviewEntriesFragment.getSplitPreview();
                        int ordinal = splitResult.ordinal();
                        if (ordinal == 0) {
                            reviewEntriesFragment.submitSplits();
                            ReviewEntriesFragment.onPageScrolled(reviewEntriesFragment, dx, recyclerView);
                        } else if (ordinal == 1 || ordinal == 2 || ordinal == 3) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("warning_type", splitResult);
                            SplitWarningDialogFragment splitWarningDialogFragment = new SplitWarningDialogFragment();
                            splitWarningDialogFragment.setArguments(bundle);
                            splitWarningDialogFragment.splitListener = new DataBatch(reviewEntriesFragment, dx, 0, recyclerView);
                            FragmentManager fragmentManager = reviewEntriesFragment.getFragmentManager();
                            // Without a fragment manager no dialog appears, and onPageScrolled is
                            // not called for this scroll.
                            if (fragmentManager != null) {
                                splitWarningDialogFragment.show(fragmentManager.beginTransaction(), reviewEntriesFragment.splitWarningKey);
                                return;
                            }
                            return;
                        } else {
                            throw new UncheckedException();
                        }
                    } else {
                        // An unchecked entry moves on directly, with no split handling.
                        ReviewEntriesFragment.onPageScrolled(reviewEntriesFragment, dx, recyclerView);
                    }
                }
                return;
            case 1:
                ScrollBarState scrollBar = (ScrollBarState) this.target;
                int scrollOffsetX = recyclerView.computeHorizontalScrollOffset();
                int scrollOffsetY = recyclerView.computeVerticalScrollOffset();
                int minScrollAmount = scrollBar.a;
                int verticalRange = scrollBar.s.computeVerticalScrollRange();
                int scrollAreaHeight = scrollBar.r;
                // A bar is shown only when the content exceeds the visible size and that size is
                // at least minScrollAmount.
                scrollBar.t = verticalRange - scrollAreaHeight > 0 && scrollAreaHeight >= minScrollAmount;
                int horizontalRange = scrollBar.s.computeHorizontalScrollRange();
                int scrollAreaWidth = scrollBar.q;
                scrollBar.u = horizontalRange - scrollAreaWidth > 0 && scrollAreaWidth >= minScrollAmount;
                boolean showVertical = scrollBar.t;
                boolean showHorizontal = scrollBar.u;
                if (showVertical || showHorizontal) {
                    if (showVertical) {
                        float visibleHeight = scrollAreaHeight;
                        // Example: height 500, range 2000 and offsetY 300 give l = (250 + 300) *
                        // 500 / 2000 = 137 and k = min(500, 250000 / 2000) = 125, so k scales with
                        // the visible share of the content.
                        scrollBar.l = (int) ((visibleHeight / 2.0F + scrollOffsetY) * visibleHeight / verticalRange);
                        scrollBar.k = Math.min(scrollAreaHeight, (scrollAreaHeight * scrollAreaHeight) / verticalRange);
                    }
                    if (scrollBar.u) {
                        float visibleWidth = scrollAreaWidth;
                        // The horizontal values follow the same formulas, using width, horizontal
                        // range and offsetX.
                        scrollBar.o = (int) ((visibleWidth / 2.0F + scrollOffsetX) * visibleWidth / horizontalRange);
                        scrollBar.n = Math.min(scrollAreaWidth, (scrollAreaWidth * scrollAreaWidth) / horizontalRange);
                    }

                    int state = scrollBar.v;
                    // j(1) is called only while v is 0 or 1; any other value of v is left alone
                    // here.
                    if (state == 0 || state == 1) {
                        scrollBar.j(1);
                        return;
                    }
                    return;
                }

                int state = scrollBar.v;
                // When neither bar is needed, j(0) is called unless v is already 0.
                if (state != 0) {
                    scrollBar.j(0);
                    return;
                }
                return;
            case 2:
                EntriesListFragment entriesListFragment = (EntriesListFragment) this.target;
                // Calls with a dy of 0, such as the ones RecyclerView makes after a layout pass,
                // are ignored.
                if (dy != 0) {
                    // The margin is two visible heights: extent 800, offset 1500 and range 3000
                    // give 1600 + 1500 = 3100 > 3000, so loading starts if sources still holds
                    // items beyond start.
                    int scrollMargin = entriesListFragment.entriesList.computeVerticalScrollExtent() * 2;
                    int scrollY2 = entriesListFragment.entriesList.computeVerticalScrollOffset();
                    // Load more once the list end is within the look-ahead margin.
                    if (scrollMargin + scrollY2 > entriesListFragment.entriesList.computeVerticalScrollRange()
                            && entriesListFragment.dataBatch.sources.size() > entriesListFragment.dataBatch.start) {
                        EntriesListFragment.runInBackground(entriesListFragment, new Task(this, 2));
                    }
                    return;
                }
                return;
            case 3:
                EntriesListFragment2 entriesListFragment2 = (EntriesListFragment2) this.target;
                if (dy != 0) {
                    // Same test with a margin of three visible heights, gated on batch.text
                    // holding more items than batch.height; the load task is started through
                    // startThread.
                    int scrollMargin2 = entriesListFragment2.recyclerView.computeVerticalScrollExtent() * 3;
                    int scrollY3 = entriesListFragment2.recyclerView.computeVerticalScrollOffset();
                    if (scrollMargin2 + scrollY3 > entriesListFragment2.recyclerView.computeVerticalScrollRange()
                            && ((ArrayList) entriesListFragment2.batch.text).size() > entriesListFragment2.batch.height) {
                        EntriesListFragment2.startThread(entriesListFragment2, new Task(this, 7));
                    }
                    return;
                }
                return;
            default:
                ConfigureWidgetActivity configureWidgetActivity = (ConfigureWidgetActivity) this.target;
                // While deferred, only the latest deltas are kept, and each call overwrites the
                // previous ones.
                if (configureWidgetActivity.deferred) {
                    configureWidgetActivity.pendingDx = dx;
                    configureWidgetActivity.pendingDy = dy;
                } else if (configureWidgetActivity.shouldRefresh()) {
                    View backgroundView = configureWidgetActivity.backgroundView;
                    Task runnable = configureWidgetActivity.refreshTask;
                    WeakHashMap weakHashMap = ViewCompatHelpers.a;
                    // Posts refreshTask to run on an animation frame at least 500 ms later.
                    backgroundView.postOnAnimationDelayed(runnable, 500L);
                }
                return;
        }
    }
}
