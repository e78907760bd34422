/*
 * Binds a layout that wraps one included child binding. A change in the child reaches
 * onFieldChange and sets bit 0x1, and invalidateAll sets 0x2 and invalidates the child.
 * executeBindings clears the bits and runs the child, and hasPendingBindings checks its own bits
 * before asking the child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.garlalio.android.expensoor.R;

import app.wrapper.TypedWrapper;

public final class BudgetLimitExceedBindingImpl extends BudgetLimitExceedBaseBinding {

    public static final TypedWrapper includedLayouts;

    static {
        // Four slots: the include sits in slot 2 and the adapter items list in slot 3.
        includedLayouts = new TypedWrapper(4);
        includedLayouts.setArrays(1,
                new String[]{"layout_budget_limit_exceed"},
                new int[]{2},
                new int[]{R.layout.layout_budget_limit_exceed});
    }

    public long dirtyFlags;

    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rvAdapterItems, 3);
    }

    /**
     * The child binding comes straight from the caller, and no flag is set here, so dirtyFlags
     * stays 0 until invalidateAll or a child change.
     */
    public BudgetLimitExceedBindingImpl(DataBindingComponent bindingComponent,
                                        View root,
                                        BaseBinding limitExceedBinding) {
        super(bindingComponent, root, limitExceedBinding);
    }

    @Override
    public boolean onFieldChange(int index, Object object, int field) {
        switch (index) {
            case 0:
                return onChangeLimitExceedControlls((BaseBinding) object, field);
        }
        return false;
    }

    private boolean onChangeLimitExceedControlls(BaseBinding LimitExceedBinding, int field) {
        // Only field 0 counts; any other field id returns false and leaves the flags unchanged.
        if (field == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        executeBindingsOn(limitExceedBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (limitExceedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is kept apart from the 0x1 child-change bit.
            dirtyFlags = 0x2L;
        }
        limitExceedBinding.invalidateAll();
        requestRebind();
    }
}
