/*
 * Binds the bank-connection success layout to typed view fields, with no bound variables. The
 * public constructor has AppDataBinding.mapBindings collect six views from root, putting each
 * id-tagged view at the slot given in sViewsWithIds. The private constructor then hands those
 * slots to BankTimespanSelectBaseBinding and marks everything dirty. After that, invalidateAll
 * sets a single dirty bit, hasPendingBindings reports it, and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.success.BankTimespanSelectView;
import com.garlalio.android.expensoor.widgets.SquareViewImage;
import com.garlalio.android.expensoor.widgets.layout.FrameShadowLayout;

public final class BankConnectionSuccessBinding extends BankTimespanSelectBaseBinding {

    /**
     * Maps each view id to its slot in the array from mapBindings. Slot 0 is the root ScrollView,
     * so the map starts at 1, and the length 6 is one more than the highest slot, 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Nonzero means a binding pass is pending. The -1 start value is replaced by 1 when the
     * constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.lTitle, 1);
        sViewsWithIds.put(R.id.ivBankLogo, 2);
        sViewsWithIds.put(R.id.tvBankName, 3);
        sViewsWithIds.put(R.id.lTimespanFrame, 4);
        sViewsWithIds.put(R.id.bCreateConnection, 5);
    }

    public BankConnectionSuccessBinding(View root) {
        // The null argument means there is no table of included layouts, so only the root and the
        // five ids below are collected.
        this(root, AppDataBinding.mapBindings(root, 6, null, sViewsWithIds));
    }

    private BankConnectionSuccessBinding(View root, Object[] bindings) {
        // Slots follow the numbers in sViewsWithIds: 5 is bCreateConnection, 2 the bank logo, 4
        // the timespan view and 3 the bank name.
        super(null, root, (Button) bindings[5], (SquareViewImage) bindings[2],
                (BankTimespanSelectView) bindings[4], (TextView) bindings[3]);
        // the base binding keeps no reference to this view, it is only type-checked
        FrameShadowLayout lTitle = (FrameShadowLayout) bindings[1];
        ((ScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the requested pass starts from a complete
        // binding.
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
        // No field is ever registered for observation here, so a change never marks this binding
        // dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound from variables, so a pass only clears the pending mark under the
            // same lock that invalidateAll uses.
            mDirtyFlags = 0L;
        }
    }
}
