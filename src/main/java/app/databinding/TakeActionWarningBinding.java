/*
 * Adds dirty-flag handling to AbstractWarningBinding for a warning with move-account and
 * delete-all actions. The two buttons and the message view come in through the constructor.
 * Nothing is observed, so executeBindings only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.garlalio.android.expensoor.R;

public final class TakeActionWarningBinding extends AbstractWarningBinding {

    public static final SparseIntArray VIEW_ID_MAP;

    static {
        // Slots 1 to 5 hold the warning text, the action text, the action layout, and the
        // move-account and delete-all buttons.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.tvWarning, 1);
        VIEW_ID_MAP.put(R.id.tvWarningAction, 2);
        VIEW_ID_MAP.put(R.id.lAction, 3);
        VIEW_ID_MAP.put(R.id.bMoveAccount, 4);
        VIEW_ID_MAP.put(R.id.bDeleteAll, 5);
    }

    /**
     * Starts at 0 because the constructor does not call invalidateAll.
     */
    public long mDirtyFlags;

    public TakeActionWarningBinding(DataBindingComponent bindingComponent, View root, Button primaryButton, Button secondaryButton, TextView message) {
        super(bindingComponent, root, primaryButton, secondaryButton, message);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
