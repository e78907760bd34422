/*
 * Wraps a single FrameLayout as a binding with no bound variables. The caller supplies the frame
 * directly instead of the binding collecting it from a slot array. The dirty-flag methods only
 * set, report and clear one bit.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class FrameBinding extends AppDataBinding {

    public static final int DEFAULT_VALUE;
    /**
     * Starts at 0, so hasPendingBindings reports false until invalidateAll sets it to 1.
     */
    public long mDirtyFlags;
    public final FrameLayout frame;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    public FrameBinding(DataBindingComponent bindingComponent, View root, FrameLayout frame) {
        // Local field count 0, and the constructor does not call invalidateAll itself.
        super(bindingComponent, root, 0);
        this.frame = frame;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With nothing bound, a pass only resets the dirty bits.
            mDirtyFlags = 0L;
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
            // Sets the single bit that hasPendingBindings checks, then asks for a pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
