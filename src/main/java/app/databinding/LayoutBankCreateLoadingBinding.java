/*
 * Binds the loading layout shown while a bank connection is created. The caller supplies the
 * container, the progress bar and the label, which go to LoadingBaseBinding in that order. The
 * constructor never calls invalidateAll(), so dirtyFlags starts at 0, becomes 1 after
 * invalidateAll() and returns to 0 after executeBindings(). hasPendingBindings() reports that flag
 * under the same lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

/**
 * Loading binding with no observed fields, so onFieldChange() always returns false.
 */
public final class LayoutBankCreateLoadingBinding extends LoadingBaseBinding
{
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;
    
    static {
        (viewsWithIds = new SparseIntArray()).put(R.id.pbLoader, 1);
        // pbLoader and tvLoadingLabel are keyed to 1 and 2 in viewsWithIds.
        LayoutBankCreateLoadingBinding.viewsWithIds.put(R.id.tvLoadingLabel, 2);
    }
    
    public LayoutBankCreateLoadingBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, final LinearLayout linearLayout, final ProgressBar progressBar, final TextView textView) {
        super(bindingComponent, view, linearLayout, progressBar, textView);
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
            // Returns false for a fresh binding, because the constructor leaves the flag at 0.
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}
