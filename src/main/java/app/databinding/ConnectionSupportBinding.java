/*
 * Binds the connection-support layout to ConnectionSupportBaseBinding. The public constructor
 * collects three slots from root: the root LinearLayout, the tvConnectionSupport label and the
 * bFullList button. It passes the button and label to the base, clears the root's tag and requests
 * a first pass. With no variables, the remaining methods only set, report and clear one dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

public final class ConnectionSupportBinding extends ConnectionSupportBaseBinding {

    /**
     * tvConnectionSupport goes to slot 1 and bFullList to slot 2. Slot 0 is the root, so the slot
     * count is 3.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1 but is reset to 1 by invalidateAll before the constructor returns.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tvConnectionSupport, 1);
        sViewsWithIds.put(R.id.bFullList, 2);
    }

    public ConnectionSupportBinding(View root) {
        this(root, AppDataBinding.mapBindings(root, 3, null, sViewsWithIds));
    }

    private ConnectionSupportBinding(View root, Object[] bindings) {
        // Slot 2 (the button) is passed before slot 1 (the label) to match the base constructor's
        // parameter order.
        super(null, root, (Button) bindings[2], (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Called after the root tag is cleared, so the root carries this binding's tag from here
        // on.
        setRootTag(root);
        invalidateAll();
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
        // No observed fields exist, so any change notification is reported as not handled.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing under the lock keeps hasPendingBindings consistent with a concurrent
            // invalidateAll.
            mDirtyFlags = 0L;
        }
    }
}
