package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.garlalio.android.expensoor.R;

/**
 * The flag is only ever 0 or 1: invalidateAll() sets it and executeBindings() clears it, and there are no bound values to
 * push.
 */
public final class LabelBinding extends LabelBindingBase {

    public static final SparseIntArray VIEW_IDS;
    /**
     * This starts at 0, not -1, so nothing reads as pending until invalidateAll() runs.
     */
    public long dirtyFlags;

    @Override 
    public final void executeBindings() {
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
        // Nothing is observed, so every change notification is rejected.
        return false;
    }

    public LabelBinding(Object bindingComponent, View view, int index) {
        super(bindingComponent, view, index);
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // tvLabel takes slot 1.
        sparseIntArray.put(R.id.tvLabel, 1);
    }
}
