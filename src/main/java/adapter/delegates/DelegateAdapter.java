/*
 * RecyclerView adapter that routes each row to the AdapterDelegate registered for its view type in
 * a MultiTypeHolder. getItemViewType asks the delegates in turn which one claims a position and
 * returns that delegate's key. Creation and plain binding then look the delegate up again by that
 * key, while payload binding is handed to the holder's bindItem. Lifecycle callbacks only check
 * that a delegate exists for the holder's type.
 */
package adapter.delegates;

import android.util.SparseArray;
import android.view.ViewGroup;

import app.ui.MultiTypeHolder;
import bank.ui.BankConnectionItemState;

import com.telbelia.api.rest.model.BankConnection;

import adapter.holders.BaseViewHolder;

import java.util.List;

import recycler.RecyclerAdapterBase;
import recycler.RecyclerViewHolder;

import text.TextUtils2;

public class DelegateAdapter extends RecyclerAdapterBase<RecyclerViewHolder> implements budgetadapters.BudgetAdapter {
    /**
     * The caller's list is stored as is, so setItems, replaceItems and setItem all change that
     * same list object.
     */
    public final List items;
    public final MultiTypeHolder delegates;

    public DelegateAdapter(List items, MultiTypeHolder delegates) {
        this.items = items;
        this.delegates = delegates;
    }

    /** Replaces the rows in place and redraws the list. */
    @Override
    public void setItems(List<?> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int pos) {
        // The holder's target is read as a SparseArray from view type to delegate, which iterates
        // keys in ascending order, so when several delegates claim a position the lowest key wins.
        SparseArray delegatesByType = (SparseArray) delegates.target;
        List items = this.items;
        // A null list fails with its own message before any delegate is asked.
        if (items == null) {
            throw new NullPointerException("Items datasource is null!");
        }
        int size = delegatesByType.size();
        for (int i = 0; i < size; i++) {
            if (((AdapterDelegate) delegatesByType.valueAt(i)).isForViewType(pos, items)) {
                return delegatesByType.keyAt(i);
            }
        }
        // Reached only when no delegate claims the position, for example with an empty registry or
        // an item that no delegate handles.
        throw new NullPointerException(TextUtils2.concatIntWithSuffix(pos, "No AdapterDelegate added that matches position=", " in data source"));
    }

    /**
     * Attach, detach and recycle events do no work beyond failing fast when the holder's view type
     * has no registered delegate.
     */
    @Override
    public final void onViewAttachedToWindow(RecyclerViewHolder vh) {
        RecyclerViewHolder holder = (BaseViewHolder) vh;
        if (delegates.getDelegate(holder.getItemViewType()) == null) {
            throw new NullPointerException("No delegate found for for viewType = " + holder.getItemViewType());
        }
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerViewHolder vh) {
        RecyclerViewHolder holder = (BaseViewHolder) vh;
        if (delegates.getDelegate(holder.getItemViewType()) == null) {
            throw new NullPointerException("No delegate found for viewType = " + holder.getItemViewType());
        }
    }

    @Override
    public final void onViewRecycled(RecyclerViewHolder vh) {
        RecyclerViewHolder holder = (BaseViewHolder) vh;
        if (delegates.getDelegate(holder.getItemViewType()) == null) {
            throw new NullPointerException("No delegate found for for viewType = " + holder.getItemViewType());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        onBindItem((BaseViewHolder) holder, position);
    }

    public void onBindItem(BaseViewHolder vh, int pos) {
        // The lookup uses the type stored on the holder when it was created; the delegate receives
        // the whole list plus the position, not the single item.
        AdapterDelegate delegate = delegates.getDelegate(vh.getItemViewType());
        if (delegate == null) {
            throw new NullPointerException(TextUtils2.builderWithInt(pos, "No delegate found for item at position = ", " for viewType = ")
                    .append(vh.getItemViewType()).toString());
        }
        delegate.bindViewHolder(items, pos, vh);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position, List payloads) {
        onBindItemWithPayloads((BaseViewHolder) holder, position, payloads);
    }

    public void onBindItemWithPayloads(BaseViewHolder vh, int pos, List payloads) {
        // Unlike onBindItem, no delegate lookup or null check happens here; the list, position,
        // holder and payloads go straight to the holder's bindItem.
        delegates.bindItem(items, pos, vh, payloads);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDelegateViewHolder(parent, viewType);
    }

    public BaseViewHolder createDelegateViewHolder(ViewGroup parent, int viewType) {
        AdapterDelegate delegate = delegates.getDelegate(viewType);
        if (delegate == null) {
            throw new NullPointerException(TextUtils2.concatInt(viewType, "No AdapterDelegate added for ViewType "));
        }
        return delegate.createViewHolder(parent);
    }

    /**
     * Swaps items to new list. Notifies adapter.
     *
     * @param newItems new item list
     */
    public final void replaceItems(List newItems) {
        // Sizes are read before clearing because the old size is needed for the removal notice.
        // Example: 5 old rows and 3 new ones send a removal of positions 0 to 4, then an insertion
        // of 0 to 2, where setItems sends one full-change notice.
        int oldSize = items.size();
        int newSize = newItems.size();
        items.clear();
        items.addAll(newItems);
        notifyItemRangeRemoved(0, oldSize);
        notifyItemRangeInserted(0, newSize);
    }

    /**
     * Overwrites one row with the connection and passes the state along as the change payload; the
     * position must already exist in the list, or set throws.
     */
    public final void setItem(BankConnection cn, int position, BankConnectionItemState state) {
        // Update desired item
        items.set(position, cn);
        // Notify about the changed item
        notifyItemChanged(position, state);
    }
}
