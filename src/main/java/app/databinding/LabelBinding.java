package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.garlalio.android.expensoor.R;

/**
 * The flag is only ever 0 or 1: k() sets it and e() clears it, and there are no bound values to
 * push.
 */
public final class LabelBinding extends LabelBindingBase {

    public static final SparseIntArray VIEW_IDS;
    /**
     * This starts at 0, not -1, so nothing reads as pending until k() runs.
     */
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
