package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;

/**
 * Binding with no observed fields: n() always returns false, so only k() sets dirtyFlags (to 1),
 * and e() clears it.
 */
public final class ScrollViewBinding extends AppDataBinding {

    public long dirtyFlags;
    public final ScrollView scrollView;

    public static final int layoutId = 0;

    /**
     * The constructor does not call k(), so i() reports false until k() runs.
     */
    public ScrollViewBinding(DataBindingComponent bindingComponent, View root, ScrollView scrollView) {
        super(bindingComponent, root, 0);
        this.scrollView = scrollView;
    }

    @Override
    public final void e() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean i() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
}
