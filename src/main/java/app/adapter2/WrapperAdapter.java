/*
 * Wraps another RecyclerAdapterBase and forwards attach, detach, recycle and item-count calls to
 * it. Each forward is guarded by a null check, because the wrapped adapter field is public and may
 * be cleared. An AdapterObserver built on this wrapper is registered on the inner adapter, and the
 * abstract refresh and range callbacks are the hooks a subclass supplies. Binding is funnelled
 * into the payload form of onBindViewHolder, which subclasses must implement.
 */
package app.adapter2;

import androidx.recyclerview.widget.RecyclerView;

import app.observer.AdapterObserver;

import java.util.Collections;
import java.util.List;

import recycler.RecyclerAdapterBase;

public abstract class WrapperAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerAdapterBase<VH> {

    /**
     * Shared immutable empty list passed as the payload argument for full binds; it is raw-typed,
     * so it fits List<Object>.
     */
    public static final List emptyPayloads = Collections.emptyList();

    public RecyclerAdapterBase<VH> adapter;
    public AdapterObserver observer;
    
    // <editor-fold defaultstate="collapsed" desc="Global Section">

    public WrapperAdapter(RecyclerAdapterBase<VH> adapter) {
        this.adapter = adapter;
        this.observer = new AdapterObserver(this);
        // Registration needs a non-null adapter here, unlike the later calls, which are guarded by
        // hasAdapter.
        this.adapter.registerAdapterDataObserver(observer);
        // Copies the inner adapter's stable-id setting. This is done in the constructor, before
        // any observer is registered on the wrapper, because setHasStableIds throws once observers
        // exist.
        setHasStableIds(this.adapter.hasStableIds());
    }

    @Override
    public final void onViewAttachedToWindow(VH holder) {
        if (hasAdapter()) adapter.onViewAttachedToWindow(holder);
    }
    
    @Override
    public final void onViewDetachedFromWindow(VH holder) {
        if (hasAdapter()) adapter.onViewDetachedFromWindow(holder);
    }
    
    
    @Override
    public void onViewRecycled(VH holder) {
        if (hasAdapter()) adapter.onViewRecycled(holder);
    }
    
    
    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (hasAdapter()) adapter.onAttachedToRecyclerView(recyclerView);
    }
    
    
    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (hasAdapter()) adapter.onDetachedFromRecyclerView(recyclerView);
    }

    
    @Override
    public final void onBindViewHolder(VH holder, int position) {
        // A plain bind becomes a payload bind with an empty list, so subclasses implement only the
        // three-argument form.
        onBindViewHolder(holder, position, emptyPayloads);
    }


    @Override
    public int getItemCount() {
        // Zero when no adapter is set; this method is not final, so a subclass may override it to
        // count rows of its own.
        return hasAdapter() ? adapter.getItemCount() : 0;
    }

    
    public final boolean hasAdapter() {
        return adapter != null;
    }
    
    // </editor-fold>
    
    
    // <editor-fold defaultstate="collapsed" desc="Callback Section">
    

    public abstract void refreshHeader();
    
    public abstract void onDataSetChanged();
    
    public abstract void onItemRangeChanged(int positionStart, int itemCount);
    
    public abstract void onItemRangeInserted(int positionStart, int itemCount);

    public abstract void onItemRangeRemoved(int positionStart, int itemCount);

    public abstract void onItemRangeMoved(int fromPosition, int toPosition, int itemCount);

    
    // </editor-fold>
    

    @Override
    public abstract void onBindViewHolder(VH holder, int position, List<Object> payloads);

}
