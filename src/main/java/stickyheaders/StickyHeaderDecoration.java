package stickyheaders;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.StateAdapter;

import java.util.HashMap;

/**
 * Keeps which sections of a sectioned list are expanded, by section header id, and builds the
 * flat adapter that shows them. stickyEnabled: sections start expanded.
 */
public final class StickyHeaderDecoration {
    public boolean stickyEnabled;
    public StickyHeaderAdapter adapter;
    public RecyclerView recyclerView;
    public final HashMap<Long, Boolean> expanded = new HashMap<>();

    public StickyHeaderAdapter wrap(StateAdapter sections) {
        adapter = new StickyHeaderAdapter(this, sections);
        return adapter;
    }

    public StickyHeaderAdapter wrapAdapter(StateAdapter sections) {
        return wrap(sections);
    }

    public void attach(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void attachTo(RecyclerView recyclerView) {
        attach(recyclerView);
    }

    /** False for a section outside the list, such as the one before the first. */
    public boolean isExpanded(int section) {
        if (adapter == null || section < 0 || section >= adapter.sections.getSectionTotal()) {
            return false;
        }
        Boolean state = expanded.get(adapter.sections.getSectionHeaderId(section));
        return state == null ? stickyEnabled : state;
    }
}
