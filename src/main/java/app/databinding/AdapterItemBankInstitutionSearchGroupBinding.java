/*
 * Binds the header row of a bank-institution search group. The constructor maps the root
 * LinearLayout and the tvTitle text into a 2-slot array, clears the root's tag, calls
 * setRootTag(view), and then calls invalidateAll(). With no observed fields, dirtyFlags is only 1
 * after invalidateAll() or 0 after executeBindings(). hasPendingBindings() reports that flag under
 * the same lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

public final class AdapterItemBankInstitutionSearchGroupBinding extends ItemBaseBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        viewsWithIds = new SparseIntArray();
        // tvTitle takes slot 1. Slot 0 is the root LinearLayout.
        viewsWithIds.put(R.id.tvTitle, 1);
    }

    public AdapterItemBankInstitutionSearchGroupBinding(final View view) {
        this(view, AppDataBinding.mapBindings(view, 2, null, AdapterItemBankInstitutionSearchGroupBinding.viewsWithIds));
    }

    // Takes the views mapped once from the layout
    private AdapterItemBankInstitutionSearchGroupBinding(final View view, final Object[] bindings) {
        super(null, view, 0);
        // The invalidateAll() call at the end of the constructor overwrites this with 1.
        this.dirtyFlags = -1L;
        final TextView titleText = (TextView) bindings[1];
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
            // Returns true from construction until the first executeBindings() call.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}
