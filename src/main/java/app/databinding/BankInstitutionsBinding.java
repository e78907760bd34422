/*
 * Binds the bank institutions screen, which nests three included bindings (list, no data, error)
 * under a swipe-refresh layout. The constructor maps the root into seven slots using INCLUDES and
 * VIEW_ID_MAP, hands them to the parent, links each included binding back to this one, and then
 * invalidates. invalidateAll, executeBindings and hasPendingBindings are each passed on to all
 * three children, so the screen counts as pending whenever any child is.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.wrapper.TypedWrapper;

import com.garlalio.android.expensoor.R;

public final class BankInstitutionsBinding extends AbstractBankInstitutionsBinding {

    /**
     * Ties included layouts to slots. The no-data and error layouts fill slots 4 and 5, keyed by
     * slot 1 (the RelativeLayout). The list layout fills slot 3, keyed by slot 2 (the container).
     */
    public static final TypedWrapper INCLUDES = new TypedWrapper(7);
    public static final SparseIntArray VIEW_ID_MAP;

    static {
        INCLUDES.setArrays(1, new String[]{"layout_bank_institutions_no_data", "error_no_network"}, new int[]{4, 5}, new int[]{R.layout.layout_bank_institutions_no_data, R.layout.error_no_network});
        INCLUDES.setArrays(2, new String[]{"bank_institutions_layout"}, new int[]{3}, new int[]{R.layout.bank_institutions_layout});
        VIEW_ID_MAP = new SparseIntArray();
        // In this map, pbLoader is the only plain view looked up by id; it lands in slot 6.
        VIEW_ID_MAP.put(R.id.pbLoader, 6);
    }

    public long mDirtyFlags = -1L;

    public BankInstitutionsBinding(View root) {
        this(root, AppDataBinding.mapBindings(root, 7, INCLUDES, VIEW_ID_MAP));
    }

    // Receives the views mapped from the layout.
    private BankInstitutionsBinding(View root, Object[] bindings) {
        // Slot 0 is the SwipeRefreshLayout at the root of the layout.
        super(null, root, (LinearLayout) bindings[2], (ErrorStateBaseBinding) bindings[5], (ListBaseBinding) bindings[3], (NoDataBaseBinding) bindings[4], (SwipeRefreshLayout) bindings[0], (ProgressBar) bindings[6]);
        this.container.setTag(null);
        AppDataBinding noDataBindingRoot = this.noDataBinding;
        // Each check skips an included binding whose slot came back null.
        if (noDataBindingRoot != null) {
            noDataBindingRoot.containingBinding = this;
        }
        AppDataBinding errorBindingRoot = this.errorBinding;
        if (errorBindingRoot != null) {
            errorBindingRoot.containingBinding = this;
        }
        AppDataBinding listBindingRoot = this.listBinding;
        if (listBindingRoot != null) {
            listBindingRoot.containingBinding = this;
        }
        this.refreshLayout.setTag(null);
        ((RelativeLayout) bindings[1]).setTag(null);
        // Tagging the root and invalidating come last, after every child is linked, so the first
        // rebind request covers the whole tree.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Own flags are cleared without being read. The real work is running each child's pending
        // bindings, in a fixed order: list, no data, error.
        listBinding.executePendingBindings();
        noDataBinding.executePendingBindings();
        errorBinding.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (listBinding.hasPendingBindings()) {
            return true;
        }
        if (noDataBinding.hasPendingBindings()) {
            return true;
        }
        if (errorBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // Children are invalidated before requestRebind, so the single rebind request covers them
        // too.
        listBinding.invalidateAll();
        noDataBinding.invalidateAll();
        errorBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 sets bit 0x1 and slot 1 sets 0x2 through their helpers, and slot 2 sets 0x4. Only
        // field id 0 counts; anything else returns false.
        switch (localFieldId) {
            case 0:
                return onChangeError(fieldId);
            case 1:
                return onChangeNoData(fieldId);
            case 2:
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    public final boolean onChangeError(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    public final boolean onChangeNoData(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
}
