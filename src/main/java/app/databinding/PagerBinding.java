package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.garlalio.android.expensoor.R;

/**
 * The flag starts at 0 here, and the constructor does not call k(). i() therefore stays false
 * until k() runs.
 */
public final class PagerBinding extends AuthWebDialog {
    
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    @Override 
    public final void e() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override 
    public final boolean i() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void k() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        o();
    }

    @Override
    public final boolean n(int localFieldId, int fieldId, Object object) {
        return false;
    }

    /**
     * The index is passed straight to super.
     */
    public PagerBinding(Object bindingComponent, View view, int index) {
        super(bindingComponent, view, index);
    }
    
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // Previous, count and next take slots 1 to 3 in that order.
        sparseIntArray.put(R.id.bPrevious, 1);
        VIEW_IDS.put(R.id.tvEntriesCount, 2);
        VIEW_IDS.put(R.id.bNext, 3);
    }
}
