/*
 * Binds the no-network error layout. The constructor maps the root LinearLayout, the error message
 * text and the pull-to-refresh text into a 3-slot array. It passes both texts and zero local
 * fields to ErrorStateBaseBinding, clears the root's tag, and calls invalidateAll(). dirtyFlags
 * then only moves between 1 after invalidateAll() and 0 after executeBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

/**
 * Error-state binding with no observed fields, so onFieldChange() always returns false.
 */
public final class ErrorNoNetworkBinding extends ErrorStateBaseBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tvErrorMsg, 1);
        viewsWithIds.put(R.id.tvPullToRefresh, 2);
    }

    public ErrorNoNetworkBinding(final View view) {
        this(view, AppDataBinding.mapBindings(view, 3, null, ErrorNoNetworkBinding.viewsWithIds));
    }

    // Takes the views mapped once from the layout
    private ErrorNoNetworkBinding(final View view, final Object[] bindings) {
        // The texts at slots 1 and 2 follow viewsWithIds: tvErrorMsg first, then tvPullToRefresh.
        super(null, view, 0, (TextView) bindings[1], (TextView) bindings[2]);
        // The invalidateAll() call at the end of the constructor overwrites this with 1.
        this.dirtyFlags = -1L;
        final TextView errorMessageText = (TextView) bindings[1];
        final TextView pullToRefreshText = (TextView) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Pending here means one flag that invalidateAll() set and executeBindings() has not
            // yet cleared.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}
