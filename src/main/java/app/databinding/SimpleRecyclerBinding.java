/*
 * Wraps a layout that holds one RecyclerView and tracks only whether a rebind is pending.
 * invalidateAll marks it dirty and requests a rebind, executeBindings clears the mark without
 * touching the view, and hasPendingBindings reports the mark.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class SimpleRecyclerBinding extends AppDataBinding {

    public static final int DEFAULT_FLAGS = 0;
    /**
     * Starts at 0 because the constructor does not call invalidateAll, so hasPendingBindings stays
     * false until something does.
     */
    public long mDirtyFlags;
    public final RecyclerView recyclerView;

    public SimpleRecyclerBinding(DataBindingComponent _bindingComponent, View _root, RecyclerView recyclerView) {
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
