/*
 * Pairs a row that is itself a RecyclerView with the adapter that feeds it, so the adapter stays
 * reachable from the holder.
 */
package app.entries3;

import androidx.recyclerview.widget.RecyclerView;

public final class ChildAdapterViewHolder extends BaseItemViewHolder {
    public final RecyclerView.Adapter adapter;

    public ChildAdapterViewHolder(RecyclerView rowView, RecyclerView.Adapter childAdapter) {
        super(rowView);
        this.adapter = childAdapter;
    }
}
