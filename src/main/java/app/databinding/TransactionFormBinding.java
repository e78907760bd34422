/*
 * Binds a transaction form layout that contains an included amount layout, and forwards the amount
 * model from the current state holder into that included binding. The public constructor maps the
 * view tree into 22 slots, using INCLUDES for the included layout at slot 7 and VIEW_IDS for named
 * views. The private constructor hands the slots to the superclass and links the included binding
 * back to this one. Dirty bits decide whether executeBindings() pushes the model, while
 * invalidation and pending checks always extend to the included binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;


import app.amount.binding.AmountViewModel;
import app.dialogs.EntryStateHolder;
import app.wrapper.TypedWrapper;

import com.garlalio.android.expensoor.widgets.BottomToolbar;
import com.garlalio.android.expensoor.widgets.harmonica.DateViewItem;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;

public final class TransactionFormBinding extends ExpenseSummaryBinding {
    
    /**
     * The 22 here matches the slot count passed to mapBindings(), which is one past the highest
     * slot, 21.
     */
    public static final TypedWrapper INCLUDES = new TypedWrapper(22);
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * This starts with every bit set, so everything reads as pending until invalidateAll() in the constructor
     * narrows it to 4.
     */
    public long dirtyFlags = -1L;

    static {
        TypedWrapper typedWrapper = INCLUDES;
        // The included amount layout fills slot 7. The constructor casts that slot to
        // BankDetailsBinding.
        typedWrapper.setArrays(1, new String[]{"layout_amount_with_currency"}, new int[]{7}, new int[]{com.garlalio.android.expensoor.R.layout.layout_amount_with_currency});
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.lFromAccounts, 5);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.lToAccounts, 6);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.lOuter, 8);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.lAmountInAccountCurrency, 9);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.tvAmountInAccountCurrency, 10);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.lAmountInMainCurrency, 11);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.tvAmountInMainCurrency, 12);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.harmonica, 13);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.gvFromAccounts, 14);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.gvToAccounts, 15);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.viDate, 16);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.viOther, 17);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.gvOther, 18);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.bottomToolbar, 19);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.cvOther, 20);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.ivConfirm, 21);
    }

    
    public TransactionFormBinding(View view) {
        // Includes are passed here, so slot 7 holds a binding rather than a view.
        this(view, AppDataBinding.mapBindings(view, 22, INCLUDES, VIEW_IDS));
    }

    private TransactionFormBinding(View view, Object[] bindings) {
        super(null, view, (BottomToolbar) bindings[19], (HarmonicaHorizontalListGroupView) bindings[14], (HarmonicaGroupView) bindings[18], (HarmonicaHorizontalListGroupView) bindings[15], (HarmonicaView) bindings[13], (ImageView) bindings[21], (LinearLayout) bindings[9], (LinearLayout) bindings[11], (View) bindings[5], (BankDetailsBinding) bindings[7], (View) bindings[6], (ScrollView) bindings[0], (TextView) bindings[10], (TextView) bindings[12], (DateViewItem) bindings[16], (HarmonicaViewItem) bindings[2], (HarmonicaViewItem) bindings[17], (HarmonicaViewItem) bindings[3]);
        // Setting containingBinding lets the included binding refer back to this one. The step is
        // skipped when slot 7 produced no binding.
        if (this.includedAmount != null) {
            this.includedAmount.containingBinding = this;
        }
        ((LinearLayout) bindings[1]).setTag(null);
        ((LinearLayout) bindings[4]).setTag(null);
        // Slots 1 and 4 are cleared through the array because the superclass receives neither of
        // them. These three are reached through inherited fields.
        this.scrollView.setTag(null);
        this.firstItem.setTag(null);
        this.thirdItem.setTag(null);
        setRootTag(view);
        // This sets bit 4 and also invalidates the included binding, so the first pass pushes the
        // model.
        invalidateAll();
    }

    @Override 
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so bits set by another thread
            // after this point survive for the next pass instead of being lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        AmountViewModel amountViewModel = null;
        // The field is read once, so both checks below use the same holder.
        EntryStateHolder entryStateHolder = this.stateHolder;
        // Mask 6 tests bits 2 and 4. Because invalidateAll() sets 4, the first call always passes a model
        // here, or null if no holder is set.
        if ((dirty & 6) != 0 && entryStateHolder != null) {
            amountViewModel = entryStateHolder.stateHolder;
        }
        if ((dirty & 6) != 0) {
            // Worked example: after invalidateAll() dirty is 4, and 4 & 6 = 4, so setDetails()
            // gets the model, or null when there is no holder. After onFieldChange() alone dirty
            // is 1, and 1 & 6 = 0, so this call is skipped.
            this.includedAmount.setDetails(amountViewModel);
        }
        // This runs on every pass, even when the mask test fails, so pending work in the included
        // layout is still executed.
        executeBindingsOn(this.includedAmount);
    }

    @Override 
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // This line is reached only when this binding's own flag is 0, and it runs outside the
        // lock, so pending changes in the included layout also count.
        return this.includedAmount.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so any pending bit, including 1 from onFieldChange(), is replaced
            // by 4 alone.
            this.dirtyFlags = 4L;
        }
        // The included binding is invalidated before requestRebind(), so it is already dirty when
        // the rebind is requested.
        this.includedAmount.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int index, Object object, int fieldId) {
        // Only field 0 at local index 0 is accepted. It sets bit 1, which lies outside mask 6, so
        // executeBindings() does not push the model for it.
        if (index != 0 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // The bit is ORed in, so bits already pending are kept.
            this.dirtyFlags |= 1L;
        }
        // Returning true marks the change as handled.
        return true;
    }
}
