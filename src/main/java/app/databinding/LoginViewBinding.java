/*
 * Binds a login layout that includes one nested loading binding, reached through toolbar. The
 * public constructor maps root into a three-slot array, passes slots 1 and 2 to the base, links
 * the nested binding back to this one and calls invalidateAll(). invalidateAll(),
 * hasPendingBindings() and executeBindings() each also act on toolbar, so the nested binding is
 * reset, checked and rebound with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.garlalio.android.expensoor.R;

public final class LoginViewBinding extends ContainerBinding {

    /**
     * Includes row 0 lists one included layout whose binding is placed at index 1. That is why
     * bindings[1] is cast to LoadingBaseBinding.
     */
    public static final app.wrapper.TypedWrapper includes = new app.wrapper.TypedWrapper(3);
    public static final SparseIntArray viewIndexes;

    static {
        includes.setArrays(0,
            new String[]{"layout_bank_create_loading"},
            new int[]{1},
            new int[]{R.layout.layout_bank_create_loading});
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.lLoginView, 2);
    }

    public LoginViewBinding(View root) {
        // The constructor reads indexes 0 to 2, so the array must hold at least 3 entries.
        this(root, AppDataBinding.mapBindings(root, 3, includes, viewIndexes));
    }

    // Views are mapped once and then handed to the base binding.
    private LoginViewBinding(View root, Object[] bindings) {
        super(null, root, (LoadingBaseBinding) bindings[1],
            (FrameLayout) bindings[2]
        );
        // Points the nested binding back at this one. The null check skips the link when slot 1
        // held no binding.
        AppDataBinding includedBinding = this.toolbar;
        if (includedBinding != null) {
            includedBinding.containingBinding = this;
        }
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // invalidateAll() sets bit 0x2; onChangeToolbar sets bit 0x1. After invalidateAll() and then a toolbar
                // change, the word reads 0x3.
                mDirtyFlags = 0x2L;
        }
        // Also resets the nested binding, so one call marks both levels dirty.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in toolbar counts as pending here, even when this binding's own flags are
        // clear.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((LoadingBaseBinding) variable, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 sets a bit and returns true. Any other id leaves mDirtyFlags as it is and
     * returns false.
     */
    private boolean onChangeToolbar(LoadingBaseBinding toolbar, int fieldId) {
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
        // Flags are cleared before the nested pass, so a toolbar change reported during that pass
        // sets 0x1 again and is not lost.
        executeBindingsOn(toolbar);
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
