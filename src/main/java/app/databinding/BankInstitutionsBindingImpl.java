/*
 * Binds the bank institutions layout, which includes three child layouts: an error view, a country
 * layout and a full list layout. Construction maps ten slots, casts them into the base fields,
 * links each present child back to this binding and invalidates everything. Child changes arrive
 * through onFieldChange and set one dirty bit per child. executeBindings clears the bits and runs
 * each child, while hasPendingBindings and invalidateAll also reach into all three children.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlalio.android.expensoor.R;

import app.wrapper.TypedWrapper;

public final class BankInstitutionsBindingImpl extends BankInstitutionsBaseBinding {

    /**
     * Each entry pairs an include name with a binding slot and a layout resource: error_no_network
     * fills slot 7, the country layout slot 5 and the full list layout slot 6, the slots the
     * constructor casts to the child binding types.
     */
    public static final TypedWrapper includedLayouts;

    static {
        includedLayouts = new TypedWrapper(10);
        includedLayouts.setArrays(1,
                new String[]{"error_no_network"},
                new int[]{7},
                new int[]{R.layout.error_no_network});
        includedLayouts.setArrays(2,
                new String[]{"bank_institutions_country_layout"},
                new int[]{5},
                new int[]{R.layout.bank_institutions_country_layout});
        includedLayouts.setArrays(3,
                new String[]{"bank_institutions_full_list_layout"},
                new int[]{6},
                new int[]{R.layout.bank_institutions_full_list_layout});
    }

    /**
     * Bits: 0x1 error child changed, 0x2 country child, 0x4 full list child, 0x8 full
     * invalidation.
     */
    public long dirtyFlags;

    public static final SparseIntArray viewsWithIds;

    static {
        // Only these three views are found by id; slots 0 to 3 hold the outer container layouts
        // and slots 5 to 7 the includes.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.lDivider, 4);
        viewsWithIds.put(R.id.rvInstitutions, 8);
        viewsWithIds.put(R.id.pbLoader, 9);
    }

    public BankInstitutionsBindingImpl(View view) {
        this(view, AppDataBinding.mapBindings(view, 10, includedLayouts, viewsWithIds));
    }

    private BankInstitutionsBindingImpl(View view, Object[] bindings) {
        super(
                null,
                view,
                (LinearLayout) bindings[2],
                (ErrorNoNetworkBinding) bindings[7],
                (ConnectionSupportBaseBinding) bindings[6],
                (ActionButtonBaseBinding) bindings[5],
                (SwipeRefreshLayout) bindings[0],
                (ProgressBar) bindings[9],
                (RecyclerView) bindings[8]);
        dirtyFlags = -1L;
        // divider view, not otherwise used
        View divider = (View) bindings[4];
        rootLayout.setTag(null);
        // Each present child gets this binding as its container; a missing child is skipped.
        if (errorNoNetworkBinding != null) {
            errorNoNetworkBinding.containingBinding = this;
        }
        if (fullListBinding != null) {
            fullListBinding.containingBinding = this;
        }
        if (countryLayoutBinding != null) {
            countryLayoutBinding.containingBinding = this;
        }
        swipeRefresh.setTag(null);
        ((RelativeLayout) bindings[1]).setTag(null);
        ((LinearLayout) bindings[3]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the child: 0 is the error view, 1 the country layout and 2 the full
        // list; any other index is declined.
        switch (localFieldId) {
            case 0:
                ErrorNoNetworkBinding errorBinding = (ErrorNoNetworkBinding) object;
                return onChangeErrorBinding(fieldId);
            case 1:
                ActionButtonBaseBinding countryBinding = (ActionButtonBaseBinding) object;
                return onChangeCountryLayout(fieldId);
            case 2:
                return onChangeFullListBinding((ConnectionSupportBaseBinding) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeErrorBinding(int field) {
        if (field == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeCountryLayout(int field) {
        // Only field 0 counts: a country report with field 0 turns 0x8 into 0xA, while field 1
        // returns false and leaves the flags alone.
        if (field == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFullListBinding(ConnectionSupportBaseBinding ConnectionSupportBaseBinding, int field) {
        if (field == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are cleared before the children run, so a change reported while they execute
        // sets a fresh bit instead of being wiped.
        synchronized (this) {
            dirtyFlags = 0L;
        }
        executeBindingsOn(countryLayoutBinding);
        executeBindingsOn(fullListBinding);
        executeBindingsOn(errorNoNetworkBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own bits are checked first; otherwise the children answer, in the same
        // order executeBindings runs them.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (countryLayoutBinding.hasPendingBindings()) {
            return true;
        }
        if (fullListBinding.hasPendingBindings()) {
            return true;
        }
        if (errorNoNetworkBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x8 replaces any per-child bits, and each child is invalidated before the
            // rebind request.
            dirtyFlags = 0x8L;
        }
        countryLayoutBinding.invalidateAll();
        fullListBinding.invalidateAll();
        errorNoNetworkBinding.invalidateAll();
        requestRebind();
    }
}
