/*
 * Builds an account item binding from an inflated layout. The root view is scanned into a ten-slot
 * array using VIEW_ID_MAP, and the slots are cast and handed to AbstractAccountItemBinding. No
 * observable values are read, so the dirty flag only records whether invalidateAll has run since
 * the last executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.SquareViewImage;

public final class BankAccountItemBinding extends AbstractAccountItemBinding {

    /**
     * Maps each layout view id to its slot in the bindings array. Slot 0 holds the root CardView,
     * which is not listed here.
     */
    public static final SparseIntArray VIEW_ID_MAP;

    static {
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.ivBankLogo, 1);
        VIEW_ID_MAP.put(R.id.tvBankName, 2);
        VIEW_ID_MAP.put(R.id.tvStatus, 3);
        VIEW_ID_MAP.put(R.id.ivStatusWarningMask, 4);
        VIEW_ID_MAP.put(R.id.ivStatus, 5);
        VIEW_ID_MAP.put(R.id.bReviewEntries, 6);
        VIEW_ID_MAP.put(R.id.bEdit, 7);
        VIEW_ID_MAP.put(R.id.bUpdate, 8);
        VIEW_ID_MAP.put(R.id.pbLoader, 9);
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 1.
     */
    public long mDirtyFlags = -1L;

    public BankAccountItemBinding(View root) {
        this(root, AppDataBinding.mapBindings(root, 10, null, VIEW_ID_MAP));
    }

    // Receives the views mapped from the layout.
    private BankAccountItemBinding(View root, Object[] bindings) {
        // The slot order differs from the parameter order. For example, primaryButton comes from
        // slot 7 (bEdit), secondaryButton from slot 6 (bReviewEntries), firstImage from slot 5
        // (ivStatus) and secondImage from slot 4 (ivStatusWarningMask).
        super(null, root, (Button) bindings[7], (Button) bindings[6], (Button) bindings[8], (SquareViewImage) bindings[1], (ImageView) bindings[5], (ImageView) bindings[4], (ProgressBar) bindings[9], (TextView) bindings[2], (TextView) bindings[3]);
        ((CardView) bindings[0]).setTag(null);
        // Tagging the root and invalidating come after every view is assigned, so the first rebind
        // request sees complete fields.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
