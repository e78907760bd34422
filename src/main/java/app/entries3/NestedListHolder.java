package app.entries3;

import androidx.recyclerview.widget.RecyclerView;

import l5.z_2;

/**
 * Keeps the unwrapped child adapter, because the RecyclerView holds the sticky-header wrapper
 * instead.
 */
public final class NestedListHolder extends BaseItemViewHolder {
    public final z_2 childAdapter;

    public NestedListHolder(RecyclerView recyclerView, z_2 adapter) {
        super(recyclerView);
        this.childAdapter = adapter;
    }
}
