/*
 * Binding for a budgeted card that holds no bound expressions: invalidateAll() sets dirtyFlags to
 * 1 and requests a rebind, executeBindings() just clears it, and hasPendingBindings() reports
 * whether it is non-zero. The views come in ready-made through the constructor rather than through
 * a slot array.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.garlalio.android.expensoor.R;

public final class BudgetedCardBindingImpl extends BudgetedCardBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at 0 and the constructor does not call invalidateAll(), so hasPendingBindings() stays false until invalidateAll() sets bit 1.
     * executeBindings() clears it and does nothing else.
     */
    public long dirtyFlags;

    static {
        // Maps the left icon, budgeted text and right icon ids to slots 1, 2 and 3.
        viewIdMap.put(R.id.ivLeft, 1);
        viewIdMap.put(R.id.tvBudgeted, 2);
        viewIdMap.put(R.id.ivRight, 3);
    }

    public BudgetedCardBindingImpl(DataBindingComponent bindingComponent, View root, ImageView leftIcon, ImageView rightIcon, CardView budgetedCard, TextView budgetedText) {
        super(bindingComponent, root, leftIcon, rightIcon, budgetedCard, budgetedText);
    }


    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the superclass was given 0, so every change is reported as
        // not handled.
        return false;
    }
}
