/*
 * Binds the no-data layout without observed fields, so its cycle is one flag, set by invalidateAll
 * and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.garlalio.android.expensoor.R;

public final class NoDataBindingImpl extends NoDataBaseBinding {

    public long dirtyFlags;

    public static final SparseIntArray viewsWithIds;

    static {
        // The query text takes slot 1 and the mail-to text slot 2.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tvNoDataQuery, 1);
        viewsWithIds.put(R.id.tvNoDataMailTo, 2);
    }

    /**
     * Both views come from the caller and not from a slot lookup, and no flag is set, so
     * dirtyFlags stays 0 until invalidateAll.
     */
    public NoDataBindingImpl(DataBindingComponent bindingComponent, View root,
                            TextView queryText, TextView mailToText) {
        super(bindingComponent, root, queryText, mailToText);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // The flag is set before the rebind request, so hasPendingBindings already reads true
        // while the rebind is pending.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
