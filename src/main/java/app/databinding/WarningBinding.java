/*
 * Binding for the warning layout on WarningBaseBinding. The caller passes in the button and label
 * directly. The id map places tvWarning, lAction and bDelete at slots 1 to 3. The dirty-flag
 * methods only set, report and clear one bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.garlalio.android.expensoor.R;

public final class WarningBinding extends WarningBaseBinding {

    /**
     * tvWarning is slot 1, lAction slot 2 and bDelete slot 3. Slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at 0, so nothing is pending until invalidateAll runs.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.tvWarning, 1);
        sViewsWithIds.put(R.id.lAction, 2);
        sViewsWithIds.put(R.id.bDelete, 3);
    }

    public WarningBinding(DataBindingComponent bindingComponent, View root, Button button, TextView label) {
        // The constructor does not call invalidateAll, so the first pass waits for an explicit
        // invalidation.
        super(bindingComponent, root, button, label);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets the only bit this binding uses, then requests a pass.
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
        // No fields are observed, so change notifications are never handled.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
