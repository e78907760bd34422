/*
 * Tracks one pending-rebind flag for a layout with no bound values. VIEW_IDS maps three view ids
 * to slots 1 to 3, and the constructor forwards its arguments to AuthWebDialog unchanged.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.garlalio.android.expensoor.R;

/**
 * The flag starts at 0 here, and the constructor does not call invalidateAll(). hasPendingBindings() therefore stays false
 * until invalidateAll() runs.
 */
public final class PagerBinding extends AuthWebDialog {
    
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    @Override 
    public final void executeBindings() {
        // The flag is cleared under the lock. With no views to update, this is the whole pass.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override 
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public PagerBinding(Object bindingComponent, View view, int index) {
        super(bindingComponent, view, index);
    }
    
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // Slot 0 has no entry here.
        sparseIntArray.put(R.id.bPrevious, 1);
        VIEW_IDS.put(R.id.tvEntriesCount, 2);
        VIEW_IDS.put(R.id.bNext, 3);
    }
}
