/*
 * A RecyclerView observer on an inner adapter that forwards each kind of change notice to the
 * matching WrapperAdapter method, with the same positions and counts.
 */
package app.observer;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.WrapperAdapter;

/** Hands the inner adapter's change notices to the wrapper that registered it. */
public final class AdapterObserver extends RecyclerView.AdapterDataObserver {
    public final WrapperAdapter wrapper;

    public AdapterObserver(WrapperAdapter wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onChanged() {
        // The whole-data notice maps to the wrapper's onDataSetChanged.
        wrapper.onDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        wrapper.onItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        // The payload is dropped, so the wrapper sees a partial change exactly like a plain range
        // change of the same positions.
        wrapper.onItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        wrapper.onItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        wrapper.onItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        wrapper.onItemRangeMoved(fromPosition, toPosition, itemCount);
    }
}
