/*
 * Gives each added delegate a view type equal to the number of delegates added before it, so the
 * types run 0, 1, 2 in the order they were added. getItemViewType asks the delegates in that
 * order. Creation, binding and the attach, detach and recycle calls then look up the delegate by
 * the holder's view type, and an unknown type throws instead of being skipped.
 */
package com.garlalio.android.expensoor.bank.composition.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.garlalio.android.expensoor.bank.composition.adapter.viewholder.DelegateViewHolder;

import java.util.List;

/** Delegates by view type, in the order they were added; the first that claims a position wins. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class AdapterDelegatesManager<T> {

    private final SparseArray<AdapterDelegate> delegates = new SparseArray<>();

    public AdapterDelegatesManager<T> addDelegate(AdapterDelegate<?> delegate) {
        // Using the current size as the key keeps the keys dense and ascending, so the index loop
        // in getItemViewType follows the order of addition.
        delegates.put(delegates.size(), delegate);
        return this;
    }

    public int getItemViewType(T items, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(items, position)) {
                return delegates.keyAt(i);
            }
        }
        // For example, with delegates A then B, a position that only B claims gets type 1; a
        // position that neither claims ends here.
        throw new IllegalStateException("No AdapterDelegate matches position=" + position);
    }

    public AdapterDelegate getDelegate(int viewType) {
        AdapterDelegate delegate = delegates.get(viewType);
        if (delegate == null) {
            throw new IllegalStateException("No AdapterDelegate for view type " + viewType);
        }
        return delegate;
    }

    public DelegateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getDelegate(viewType).onCreateViewHolder(parent);
    }

    public void onBindViewHolder(T items, int position, DelegateViewHolder holder, List<Object> payloads) {
        AdapterDelegate delegate = getDelegate(holder.getItemViewType());
        // A null or empty payload list means a full bind; otherwise the delegate gets the payloads
        // for a partial update.
        if (payloads == null || payloads.isEmpty()) {
            delegate.onBindViewHolder(items, position, holder);
        } else {
            delegate.onBindViewHolder(items, position, holder, payloads);
        }
    }

    public void onViewAttachedToWindow(DelegateViewHolder holder) {
        getDelegate(holder.getItemViewType()).onViewAttachedToWindow(holder);
    }

    public void onViewDetachedFromWindow(DelegateViewHolder holder) {
        getDelegate(holder.getItemViewType()).onViewDetachedFromWindow(holder);
    }

    public void onViewRecycled(DelegateViewHolder holder) {
        getDelegate(holder.getItemViewType()).onViewRecycled(holder);
    }
}
