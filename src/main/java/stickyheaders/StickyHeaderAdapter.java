package stickyheaders;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.StateAdapter;

import java.util.ArrayList;

/**
 * Shows a sectioned adapter as one flat list: each section's header, then its items while the
 * section is expanded. Tapping a header expands or collapses its section when the sectioned
 * adapter allows it and gives the header no click of its own.
 */
public final class StickyHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER = 1 << 30;

    public final StickyHeaderDecoration decoration;
    public final StateAdapter sections;
    /** Per flat row: section index, and item index within it or -1 for the header. */
    private final ArrayList<int[]> rows = new ArrayList<>();

    public StickyHeaderAdapter(StickyHeaderDecoration decoration, StateAdapter sections) {
        this.decoration = decoration;
        this.sections = sections;
        setHasStableIds(sections.hasStableIds());
        sections.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rebuild();
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onChanged();
            }
        });
        // wrap sets the decoration's adapter only after this constructor, and isExpanded reads it.
        decoration.adapter = this;
        rebuild();
    }

    private void rebuild() {
        rows.clear();
        int total = sections.getSectionTotal();
        for (int section = 0; section < total; section++) {
            rows.add(new int[]{section, -1});
            if (decoration.isExpanded(section)) {
                int count = sections.getSectionCount(section);
                for (int item = 0; item < count; item++) {
                    rows.add(new int[]{section, item});
                }
            }
        }
    }

    /** The section of a flat position, or -1 outside the list. */
    public int sectionAt(int position) {
        return position < 0 || position >= rows.size() ? -1 : rows.get(position)[0];
    }

    /** The flat position of a section's header, or -1 for a section outside the list. */
    public int startPosition(int section) {
        for (int position = 0; position < rows.size(); position++) {
            if (rows.get(position)[0] == section) {
                return position;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        int[] row = rows.get(position);
        return row[1] < 0 ? HEADER | sections.getSectionHeaderViewType(row[0])
                : sections.getSectionItemViewType(row[0], row[1]);
    }

    @Override
    public long getItemId(int position) {
        int[] row = rows.get(position);
        // Headers and items get ids from separate halves of the range.
        return row[1] < 0 ? sections.getSectionHeaderId(row[0]) & Long.MAX_VALUE
                : (31 * sections.getSectionHeaderId(row[0]) + sections.getSectionItemId(row[0], row[1])) | Long.MIN_VALUE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (viewType & HEADER) != 0 ? sections.createHeaderHolder(parent, viewType & ~HEADER)
                : sections.createSectionHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = rows.get(position);
        int viewType = getItemViewType(position);
        if (row[1] < 0) {
            holder.itemView.setOnClickListener(view -> toggle(holder));
            sections.bindSectionHeader(holder, row[0], viewType & ~HEADER);
        } else {
            sections.bindSectionItem(holder, row[0], row[1], viewType);
        }
    }

    private void toggle(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        int section = sectionAt(position);
        if (section < 0) {
            return;
        }
        boolean expand = !decoration.isExpanded(section);
        if (!sections.bindSectionPayload(holder, section, 0, 0, expand)) {
            return;
        }
        decoration.expanded.put(sections.getSectionHeaderId(section), expand);
        int count = sections.getSectionCount(section);
        rebuild();
        notifyItemChanged(position);
        if (expand) {
            notifyItemRangeInserted(position + 1, count);
        } else {
            notifyItemRangeRemoved(position + 1, count);
        }
    }
}
