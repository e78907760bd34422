package app.entries;

import app.entries2.FilterValues;
import app.entries3.IdGroupItems;
import androidx.recyclerview.widget.RecyclerView;
import entry.SplitDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The header sources of a category entries list and the headers built from them so far; start is
 * the next source to build. Built with a review fragment, it answers the split warning shown when
 * the review pager was scrolled: the splits are saved and the page change applied.
 */
public final class DataBatch implements SplitDialogListener {
    public final List<FilterValues> sources;
    public final ArrayList<IdGroupItems> results = new ArrayList<>();
    public int start;

    public Object owner;
    public int offset;
    public RecyclerView view;

    public DataBatch(List<FilterValues> sources) {
        this.sources = sources;
    }

    public DataBatch(Object owner, int offset, int start, RecyclerView view) {
        this.sources = null;
        this.owner = owner;
        this.offset = offset;
        this.start = start;
        this.view = view;
    }

    @Override
    public void onConfirm() {
        ReviewEntriesFragment fragment = (ReviewEntriesFragment) owner;
        fragment.submitSplits();
        ReviewEntriesFragment.onPageScrolled(fragment, offset, view);
    }
}
