/*
 * Binds the purchase summary of the upgrade flow. The caller passes four already-found TextViews,
 * which go to AbstractSummaryBinding in the order given. The constructor does not call
 * invalidateAll(), so dirtyFlags starts at 0. invalidateAll() raises it to 1 and requests a
 * rebind, and executeBindings() clears it. hasPendingBindings() reads the flag under the same
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

/**
 * Summary binding with no observed fields, so onFieldChange() always returns false.
 */
public final class LayoutUpgradePurchaseSummaryBinding extends AbstractSummaryBinding
{
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;
    
    static {
        (viewsWithIds = new SparseIntArray()).put(R.id.lPurchasedItems, 1);
        // The seven ids take keys 1 to 7: the purchased-items and payable rows, and the product,
        // charged-info and payable texts. The constructor itself receives only four TextViews.
        LayoutUpgradePurchaseSummaryBinding.viewsWithIds.put(R.id.tvProduct, 2);
        LayoutUpgradePurchaseSummaryBinding.viewsWithIds.put(R.id.tvProductAmount, 3);
        LayoutUpgradePurchaseSummaryBinding.viewsWithIds.put(R.id.tvChargedInfo, 4);
        LayoutUpgradePurchaseSummaryBinding.viewsWithIds.put(R.id.lPayable, 5);
        LayoutUpgradePurchaseSummaryBinding.viewsWithIds.put(R.id.tvPayable, 6);
        LayoutUpgradePurchaseSummaryBinding.viewsWithIds.put(R.id.tvPayableAmount, 7);
    }
    
    /**
     * textView through textView4 are forwarded in the order received. Their order must match the
     * order of AbstractSummaryBinding's parameters.
     */
    public LayoutUpgradePurchaseSummaryBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, final TextView textView, final TextView textView2, final TextView textView3, final TextView textView4) {
        super(bindingComponent, view, textView, textView2, textView3, textView4);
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
            // 1 leaves hasPendingBindings() reporting pending until executeBindings() clears the flags.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reports no pending work until invalidateAll() has run at least once after
            // construction or after the last executeBindings().
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}
