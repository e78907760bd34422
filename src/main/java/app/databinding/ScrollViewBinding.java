package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;

/**
 * Binding with no observed fields: onFieldChange() always returns false, so only invalidateAll() sets dirtyFlags (to 1),
 * and executeBindings() clears it.
 */
public final class ScrollViewBinding extends AppDataBinding {

    public long dirtyFlags;
    public final ScrollView scrollView;

    public static final int layoutId = 0;

    /**
     * The constructor does not call invalidateAll(), so hasPendingBindings() reports false until invalidateAll() runs.
     */
    public ScrollViewBinding(DataBindingComponent bindingComponent, View root, ScrollView scrollView) {
        super(bindingComponent, root, 0);
        this.scrollView = scrollView;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
}
