/*
 * Binds a country list screen: a LinearLayout root that holds an included header binding and the
 * institutions RecyclerView. The constructor maps three slots, passes the header and the list to
 * ListBaseBinding, links the header back to this binding, and then invalidates. Pending checks,
 * invalidation and execution are each forwarded to the header.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.wrapper.TypedWrapper;

import com.garlalio.android.expensoor.R;

public final class BankInstitutionsCountryBinding extends ListBaseBinding {

    public static final TypedWrapper INCLUDES = new TypedWrapper(3);
    public static final SparseIntArray VIEW_ID_MAP;

    static {
        // The header layout fills slot 1 and is keyed by slot 0, the root LinearLayout.
        INCLUDES.setArrays(0, new String[]{"bank_institutions_country_layout"}, new int[]{1},
                new int[]{R.layout.bank_institutions_country_layout});
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.rvInstitutions, 2);
    }

    public long mDirtyFlags = -1L;

    public BankInstitutionsCountryBinding(View root) {
        this(root, AppDataBinding.mapBindings(root, 3, INCLUDES, VIEW_ID_MAP));
    }

    // Receives the views mapped from the layout.
    private BankInstitutionsCountryBinding(View root, Object[] bindings) {
        // Slot 2 is rvInstitutions, found through VIEW_ID_MAP.
        super(null, root, (ActionButtonBaseBinding) bindings[1], (RecyclerView) bindings[2]);
        AppDataBinding actionButtonBinding = this.header;
        if (actionButtonBinding != null) {
            actionButtonBinding.containingBinding = this;
        }
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Own flags are cleared unread; the header then runs its own pending bindings.
        header.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 marks full invalidation; 0x1 is set by a header change in onFieldChange.
            mDirtyFlags = 0x2L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 with field id 0 marks the binding dirty; anything else returns false.
        if (localFieldId == 0) {
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
}
