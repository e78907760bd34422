package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

/**
 * Loading binding with no observed fields, so n() always returns false.
 */
public final class LayoutBankCreateLoadingBinding extends LoadingBaseBinding
{
    /**
     * pbLoader and tvLoadingLabel take slots 1 and 2.
     */
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;
    
    static {
        (viewsWithIds = new SparseIntArray()).put(R.id.pbLoader, 1);
        LayoutBankCreateLoadingBinding.viewsWithIds.put(R.id.tvLoadingLabel, 2);
    }
    
    /**
     * The views are forwarded in container, loader, label order, which matches the base
     * constructor's parameter order.
     */
    public LayoutBankCreateLoadingBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, final LinearLayout linearLayout, final ProgressBar progressBar, final TextView textView) {
        super(bindingComponent, view, linearLayout, progressBar, textView);
    }
    
    @Override
    public final void e() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public final void k() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.o();
    }
    
    @Override
    public final boolean i() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final boolean n(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }
}
