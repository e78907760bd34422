/*
 * Declares a sectioned RecyclerView adapter base. The flat adapter entry points are final and
 * return fixed results: no holder, zero items, view type 0 and id -1. Subclasses supply everything
 * through section-addressed hooks instead. An item is named by its section index and its position
 * inside that section, and each section's header has its own view type, id, holder factory and
 * binder.
 */
package app.adapter2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import recycler.RecyclerAdapterBase;

public abstract class StateAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerAdapterBase<VH> {

    // <editor-fold defaultstate="collapsed" desc="Global Section">
   
    
    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    
    @Override
    public final void onBindViewHolder(VH holder, int position) {}
    

    @Override
    public final int getItemCount() {
        return 0;
    }


    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    
    @Override
    public final long getItemId(int position) {
        // -1 equals RecyclerView.NO_ID, so no row reports a stable id through this flat entry
        // point.
        return -1;
    }
    
        // </editor-fold>
    
    
    // <editor-fold defaultstate="collapsed" desc="Header Section">
    
    
    public abstract int getSectionHeaderViewType(int section);
    
    public abstract long getSectionHeaderId(int section);
    
    public abstract VH createHeaderHolder(ViewGroup view, int headerType);
    
    public abstract void bindSectionHeader(VH holder, int section, int sectionPosition);
    

    // </editor-fold>
    
    
    // <editor-fold defaultstate="collapsed" desc="Section Section">


    public abstract int getSectionItemViewType(int section, int sectionPosition);
    
    public abstract int getSectionTotal();
    
    public abstract long getSectionItemId(int section, int sectionPosition);

    public abstract VH createSectionHolder(ViewGroup view, int dataType);
    
    /**
     * Takes both the in-section position and globalPosition, the flat adapter position, so a
     * binder does not have to recompute one from the other.
     */
    public abstract void bindSectionItem(VH holder, int section, int sectionPosition, int globalPosition);
    
    public abstract boolean bindSectionPayload(VH holder, int section, int sectionPosition, int itemPosition, boolean recycled);

    public abstract int getSectionCount(int section);
    
    
    // </editor-fold>
}
