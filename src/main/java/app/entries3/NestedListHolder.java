/*
 * Uses one nested RecyclerView as the item view and keeps its unwrapped inner adapter, so the
 * adapter stays reachable behind a sticky wrapper.
 */
package app.entries3;

import androidx.recyclerview.widget.RecyclerView;



public final class NestedListHolder extends BaseItemViewHolder {
    public final RecyclerView.Adapter childAdapter;

    public NestedListHolder(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        super(recyclerView);
        this.childAdapter = adapter;
    }
}
