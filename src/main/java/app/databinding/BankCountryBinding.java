/*
 * Binds the bank-country layout, a root RelativeLayout with a country button and a banks label, to
 * ActionButtonBaseBinding. The public constructor collects three slots through mapBindings, casts
 * slots 2 and 1 into the base fields and requests a first pass. The dirty-flag methods only track
 * one "needs a pass" bit, because the layout binds no variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

public final class BankCountryBinding extends ActionButtonBaseBinding {

    /**
     * Slot 1 is tvBanks and slot 2 is bCountry. Slot 0 is the root, which is why mapBindings is
     * asked for 3 entries.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tvBanks, 1);
        sViewsWithIds.put(R.id.bCountry, 2);
    }

    public BankCountryBinding(View root) {
        // Passing null for includes means no nested layout bindings are created.
        this(root, AppDataBinding.mapBindings(root, 3, null, sViewsWithIds));
    }

    private BankCountryBinding(View root, Object[] bindings) {
        // The base takes the button first, then the label, so slot 2 comes before slot 1 in this
        // call.
        super(null, root, (Button) bindings[2], (TextView) bindings[1]);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces whatever was pending with the one bit this binding uses. executeBindings
            // clears it back to 0.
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
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No variables exist, so a pass only resets the pending bit.
            mDirtyFlags = 0L;
        }
    }
}
