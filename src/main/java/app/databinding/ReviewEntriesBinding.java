/*
 * Binds a layout whose views are mapped into a four-slot array, and the only slot it touches is
 * the RelativeLayout at slot 0, whose tag it clears. A single flag tracks pending rebinds, and no
 * values are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;


import com.garlalio.android.expensoor.R;

public final class ReviewEntriesBinding extends AuthWebDialog {
    
    public static final SparseIntArray VIEW_IDS;
    /**
     * This starts at -1, so the binding reads as pending until the constructor's invalidateAll()
     * sets it to 1.
     */
    public long dirtyFlags = -1L;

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
        return false;
    }

    public ReviewEntriesBinding(View view) {
        // The count 4 is one past the highest slot in VIEW_IDS, which is 3.
        this(view, AppDataBinding.mapBindings(view, 4, null, VIEW_IDS));
    }

    private ReviewEntriesBinding(View view, Object[] bindings) {
        // No views are passed to the superclass, and the mapped array is used only for slot 0.
        super(null, view, 0);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(view);
        // invalidateAll() runs after the tag is cleared and leaves the flag at 1.
        invalidateAll();
    }
    
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.pbLoader, 1);
        VIEW_IDS.put(R.id.lContent, 2);
        VIEW_IDS.put(R.id.rvReviewEntries, 3);
    }
}
