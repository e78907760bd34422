/*
 * Binding for the free-trial layout built on SimpleBaseBinding. The caller passes the component,
 * root and local field count straight through. With no variables, the dirty-flag methods only set,
 * report and clear one bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.garlalio.android.expensoor.R;

public final class FreeTrialBinding extends SimpleBaseBinding {

    /**
     * Maps tvFreeTrial to slot 1, the same slot scheme used by the other bindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at 0, so nothing is pending until invalidateAll is called.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.tvFreeTrial, 1);
    }

    public FreeTrialBinding(Object bindingComponent, View root, int localFieldCount) {
        // The constructor neither collects views nor calls invalidateAll.
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observed fields, so changes are never handled.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
