/*
 * Binding for the navigation bar built on PlanningNavigationBaseBinding. The caller supplies the
 * two nav frames, the container and the text view directly. The id map lists the left/right image
 * slots and text slots. With no variables, the dirty-flag methods only set, report and clear one
 * bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.garlalio.android.expensoor.R;

public final class NavigationBinding extends PlanningNavigationBaseBinding {

    /**
     * Maps the left/right nav frames, their images and the text view to slots 1 to 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at 0, so nothing is pending until invalidateAll runs.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.ivNavLeft, 1);
        sViewsWithIds.put(R.id.ivNavRight, 2);
        sViewsWithIds.put(R.id.ivNavLeftImg, 3);
        sViewsWithIds.put(R.id.tvText, 4);
        sViewsWithIds.put(R.id.ivNavRightImg, 5);
    }

    public NavigationBinding(DataBindingComponent bindingComponent, View root, FrameLayout navLeft,
            FrameLayout navRight, RelativeLayout container, TextView text) {
        // Views arrive as arguments, so the constructor collects nothing and does not call
        // invalidateAll.
        super(bindingComponent, root, navLeft, navRight, container, text);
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
        // No observed fields, so any notification is reported as not handled.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // A pass only clears the pending mark.
            mDirtyFlags = 0L;
        }
    }
}
