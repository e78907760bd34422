/*
 * Binds the financial-month layout, a root ConstraintLayout holding one button, to
 * FinancialMonthBaseBinding. The public constructor collects two slots, passes the button in slot
 * 1 to the base, clears the root tag and requests a first pass. The dirty-flag methods only set,
 * report and clear one bit, because nothing is bound from variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

public final class FinancialMonthBinding extends FinancialMonthBaseBinding {

    /**
     * Only bFinancialMonth is mapped, to slot 1. Slot 0 is the root, giving the count of 2 below.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The -1 start value is overwritten with 1 by the constructor's invalidateAll.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.bFinancialMonth, 1);
    }

    public FinancialMonthBinding(View root) {
        this(root, AppDataBinding.mapBindings(root, 2, null, sViewsWithIds));
    }

    private FinancialMonthBinding(View root, Object[] bindings) {
        // A ClassCastException here means slot 1 did not hold a Button.
        super(null, root, (Button) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Ensures hasPendingBindings reports true until the first executeBindings runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No local fields are observed, so every notification returns false.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No bindings to apply. The pass only clears the pending mark.
            mDirtyFlags = 0L;
        }
    }
}
