package app.entries3;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a RecyclerView row and keeps the adapter given with it.
 */
public final class ChildAdapterViewHolder extends BaseItemViewHolder {
    public final l5.z_2 adapter;

    public ChildAdapterViewHolder(RecyclerView rowView, l5.z_2 childAdapter) {
        super(rowView);
        this.adapter = childAdapter;
    }
}
