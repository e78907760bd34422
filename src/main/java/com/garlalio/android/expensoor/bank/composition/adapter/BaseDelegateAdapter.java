/*
 * Keeps one item list, which it changes in place, and passes every RecyclerView callback to the
 * delegates manager together with that list. The refresh methods change the list and then post the
 * matching notification, which keeps the list and the displayed rows in step. Changes made through
 * getItems need their own notify call.
 */
package com.garlalio.android.expensoor.bank.composition.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.bank.composition.adapter.viewholder.DelegateViewHolder;

import java.util.List;

/** RecyclerView adapter over a list of items that hands every row to its delegates. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class BaseDelegateAdapter<T extends List> extends RecyclerView.Adapter<DelegateViewHolder> {

    private final T items;
    private final AdapterDelegatesManager<T> delegatesManager;

    public BaseDelegateAdapter(T items, AdapterDelegatesManager<T> delegatesManager) {
        this.items = items;
        this.delegatesManager = delegatesManager;
    }

    public T getItems() {
        return items;
    }

    /** Replaces all rows. */
    public void refreshItems(List newItems) {
        // The list is cleared before the new items are added, so a null argument leaves it empty.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /** Replaces one row and rebinds it with the given payload (null for a full rebind). */
    public void refreshItem(Object item, int position, Object payload) {
        // Out-of-range positions are ignored, with no error and no notification.
        if (position < 0 || position >= items.size()) {
            return;
        }
        items.set(position, item);
        // A null payload reaches onBindViewHolder as an empty payload list, so the manager does a
        // full bind of that row.
        notifyItemChanged(position, payload);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(items, position);
    }

    @Override
    public DelegateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(DelegateViewHolder holder, int position) {
        // null payloads make the manager choose the delegate's full bind.
        delegatesManager.onBindViewHolder(items, position, holder, null);
    }

    @Override
    public void onBindViewHolder(DelegateViewHolder holder, int position, List<Object> payloads) {
        delegatesManager.onBindViewHolder(items, position, holder, payloads);
    }

    @Override
    public void onViewAttachedToWindow(DelegateViewHolder holder) {
        delegatesManager.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(DelegateViewHolder holder) {
        delegatesManager.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(DelegateViewHolder holder) {
        delegatesManager.onViewRecycled(holder);
    }
}
