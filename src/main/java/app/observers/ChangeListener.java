/*
 * Keeps an AdapterLayout's child views in step with its adapter by rebuilding all of them on every
 * notice. Each range notice just calls onChanged, which ignores positions and counts.
 */
package app.observers;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.widgets.AdapterLayout;

import recycler.ItemViewHolder;

/** Kind 2: refills an AdapterLayout from its adapter whenever the adapter's data changes. */
public final class ChangeListener extends RecyclerView.AdapterDataObserver {
    public final AdapterLayout layout;
    public final int kind;

    public ChangeListener(AdapterLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public void onChanged() {
        AdapterLayout layout = this.layout;
        // Removing every child first means views of removed items never linger, at the cost of a
        // full rebind even for a one-item change.
        layout.removeAllViews();
        int count = layout.getCount();
        for (int i = 0; i < count; i++) {
            // The holder is fetched by the item's view type, bound to position i and appended, so
            // child order follows adapter order.
            ItemViewHolder holder = layout.getItem(layout.adapter.getItemViewType(i));
            layout.bindItem(holder, i);
            layout.addView(holder.itemView);
        }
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
}
