/*
 * Binds the merge accounts layout on top of a placeholder base, which receives a top layout, a
 * bottom layout and an included error binding. That error binding is the one observed child. Its
 * change sets bit 1, invalidateAll sets bit 2 and invalidates it, executeBindings clears the bits
 * and runs it, and hasPendingBindings falls back to the child's state when no bit of its own is
 * set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.garlalio.android.expensoor.R;

import app.wrapper.TypedWrapper;

public final class MergeAccountsBinding extends PlaceholderLayoutBinding {

    public static final TypedWrapper includedLayouts;
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    /**
     * The layouts and the child come straight from the caller, and no flag is set here, so
     * dirtyFlags starts at 0.
     */
    public MergeAccountsBinding(DataBindingComponent bindingComponent, View root,
                            RelativeLayout topLayout,
                            RelativeLayout bottomLayout, ErrorNoNetworkBinding placeholderIncluded) {
        super(bindingComponent, root, topLayout, bottomLayout, placeholderIncluded);
    }

    static {
        // Twenty-two slots: the error_no_network include takes slot 2 and the ids below fill slots
        // 3 to 21, which leaves slots 0 and 1 for views without ids.
        includedLayouts = new TypedWrapper(22);
        String[] includeNames = new String[]{"error_no_network"};
        int[] includeIndexes = new int[]{2};
        int[] includeLayoutIds = new int[]{R.layout.error_no_network};
        includedLayouts.setArrays(0, includeNames, includeIndexes, includeLayoutIds);

        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tvWhichTitle, 3);
        viewsWithIds.put(R.id.viAccounts, 4);
        viewsWithIds.put(R.id.gvAccounts, 5);
        viewsWithIds.put(R.id.hlAccounts, 6);
        viewsWithIds.put(R.id.tvEnterTitle, 7);
        viewsWithIds.put(R.id.tInputLayout, 8);
        viewsWithIds.put(R.id.etNewAccName, 9);
        viewsWithIds.put(R.id.tvCurrency, 10);
        viewsWithIds.put(R.id.rBtnsContainer, 11);
        viewsWithIds.put(R.id.tvUpdateTitle, 12);
        viewsWithIds.put(R.id.radioGroup, 13);
        viewsWithIds.put(R.id.llSummary, 14);
        viewsWithIds.put(R.id.tvSummary, 15);
        viewsWithIds.put(R.id.tvUpdatingFrom, 16);
        viewsWithIds.put(R.id.llBottomButtons, 17);
        viewsWithIds.put(R.id.btnMerge, 18);
        viewsWithIds.put(R.id.btnCancel, 19);
        viewsWithIds.put(R.id.vvOverlay, 20);
        viewsWithIds.put(R.id.pbLoader, 21);
    }

    @Override
    public boolean onFieldChange(int index, Object object, int field) {
        // Index 0 is the placeholder child; other indexes are declined.
        switch (index) {
            case 0:
                return onChangePlaceholderIncluded((ErrorNoNetworkBinding) object, field);
        }
        return false;
    }

    private boolean onChangePlaceholderIncluded(ErrorNoNetworkBinding PlaceholderIncluded, int field) {
        // Only field 0 marks the child dirty, turning 2 into 3 after an invalidateAll, for
        // example.
        if (field == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        executeBindingsOn(placeholderIncluded);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // With no bit of its own set, the answer is the child's.
        return placeholderIncluded.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        placeholderIncluded.invalidateAll();
        requestRebind();
    }
}
