/*
 * Binds a transfer details layout that includes one error-state binding, reached through
 * errorNoNetwork. The public constructor maps root into a 19-slot array and passes four slots to
 * AccountListBindingBase. It then links the included binding back, clears tags on indexes 0 to 2
 * and calls invalidateAll(). Changes in errorNoNetwork and full resets use different bits of
 * mDirtyFlags. invalidateAll(), hasPendingBindings() and executeBindings() each pass on to
 * errorNoNetwork too.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

public final class TransferDetailsBinding extends AccountListBindingBase {

    /**
     * Nineteen slots, since viewIndexes reaches 18 and indexes 0 to 3 are read as well.
     */
    public static final app.wrapper.TypedWrapper includes = new app.wrapper.TypedWrapper(19);
    public static final SparseIntArray viewIndexes;

    static {
        // Includes row 0 lists one included layout whose binding is placed at index 3. The
        // constructor casts that slot to ErrorStateBaseBinding.
        includes.setArrays(0,
            new String[]{"error_no_network"},
            new int[]{3},
            new int[]{R.layout.error_no_network});
        // Ids take indexes 4 to 18 with none shared; for example R.id.hlAccounts is 15 and
        // R.id.ivConfirm is 17.
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.lScrollView, 4);
        viewIndexes.put(R.id.tvAmount, 5);
        viewIndexes.put(R.id.details_transfer_part, 6);
        viewIndexes.put(R.id.tvEntrySelect, 7);
        viewIndexes.put(R.id.tvMatchesFound, 8);
        viewIndexes.put(R.id.tvMatchInfo, 9);
        viewIndexes.put(R.id.tvSelectInstruction, 10);
        viewIndexes.put(R.id.tvSelectMatch, 11);
        viewIndexes.put(R.id.rvEntries, 12);
        viewIndexes.put(R.id.viAccounts, 13);
        viewIndexes.put(R.id.gvAccounts, 14);
        viewIndexes.put(R.id.hlAccounts, 15);
        viewIndexes.put(R.id.tvAccountSelectInstruction, 16);
        viewIndexes.put(R.id.ivConfirm, 17);
        viewIndexes.put(R.id.pbLoader, 18);
    }

    public TransferDetailsBinding(View root) {
        // Maps the views once; the private constructor then reads slots from the returned array.
        this(root, AppDataBinding.mapBindings(root, 19, includes, viewIndexes));
    }

    // Views are mapped once and then handed to the base binding.
    private TransferDetailsBinding(View root, Object[] bindings) {
        // Only four of the nineteen slots reach the base: 15, 17, 3 and 1. The rest are mapped but
        // not kept in a field here.
        super(null, root, (HorizontalListView) bindings[15],
            (ImageView) bindings[17],
            (ErrorStateBaseBinding) bindings[3],
            (LinearLayout) bindings[1]
        );
        // Links the included binding back to this one only when slot 3 held a binding.
        AppDataBinding includedBinding = errorNoNetwork;
        if (includedBinding != null) {
            includedBinding.containingBinding = this;
        }
        // Clears tags on indexes 1, 0 and 2 before setRootTag(root); index 1 is the same view as
        // bodyLayout.
        this.bodyLayout.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[2]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // invalidateAll() sets 0x4 rather than 0x1, so a reset and a change in errorNoNetwork use
                // separate bits. Both together read 0x5.
                mDirtyFlags = 0x4L;
        }
        // Also resets errorNoNetwork, so after this call both levels report pending work.
        errorNoNetwork.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change inside errorNoNetwork is enough to report true, even with mDirtyFlags
        // at 0.
        if (errorNoNetwork.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeErrorNoNetwork((ErrorStateBaseBinding) variable, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 is handled, and it ORs in 0x1 so the reset bit 0x4 is kept; any other id
     * returns false and leaves the flags as they are.
     */
    private boolean onChangeErrorNoNetwork(ErrorStateBaseBinding errorNoNetwork, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        // Flags are cleared before errorNoNetwork is rebound, so a change it reports during that
        // pass sets 0x1 again for the next pass.
        executeBindingsOn(errorNoNetwork);
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
