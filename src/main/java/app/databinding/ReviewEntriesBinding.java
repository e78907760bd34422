package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;


import com.garlalio.android.expensoor.R;

/**
 * The RelativeLayout in slot 0 and the three mapped views in slots 1 to 3 make up the 4 requested
 * slots.
 */
public final class ReviewEntriesBinding extends AuthWebDialog {
    
    public static final SparseIntArray VIEW_IDS;
    /**
     * This starts at -1, unlike PagerBinding, which shares the same base class and starts at 0.
     */
    public long dirtyFlags = -1L;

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

    public ReviewEntriesBinding(View view) {
        // The size 4 is the highest slot, 3, plus one. No includes are passed.
        this(view, AppDataBinding.m(view, 4, null, VIEW_IDS));
    }

    private ReviewEntriesBinding(View view, Object[] bindings) {
        // Only the third-argument value 0 goes to super. The mapped views are not kept as fields
        // here.
        super(null, view, 0);
        ((RelativeLayout) bindings[0]).setTag(null);
        p(view);
        // k() runs after the tag is cleared and leaves the flag at 1.
        k();
    }
    
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.pbLoader, 1);
        VIEW_IDS.put(R.id.lContent, 2);
        VIEW_IDS.put(R.id.rvReviewEntries, 3);
    }
}
