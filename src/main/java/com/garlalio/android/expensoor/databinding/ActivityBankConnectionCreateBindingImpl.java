/*
 * Implements the bank-connection-create binding by locating views in the inflated hierarchy and
 * forwarding binding work to the nested loading-layout binding. The static tables describe where
 * mapBindings puts each view in a three-slot array, and the constructor reads the slots out of
 * that array. A single long of dirty bits, guarded by the binding's monitor, ties invalidateAll,
 * onFieldChange, hasPendingBindings and executeBindings together. That long is set by invalidation
 * or by a change in the nested binding, and executeBindings clears it.
 */
package com.garlalio.android.expensoor.databinding;

import android.widget.RelativeLayout;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

public class ActivityBankConnectionCreateBindingImpl extends ActivityBankConnectionCreateBinding {

    /**
     * Static because the layout's structure is the same for every instance, so the tables are
     * built once per class.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three is the size of the bindings array: slot 0 the root, slot 1 the included layout's
        // binding, slot 2 the login FrameLayout.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include tagged layout_bank_create_loading sits under view index 0, the root, and its
        // binding goes into slot 1 with the layout id used to create it.
        sIncludes.setIncludes(0, 
            new String[] {"layout_bank_create_loading"},
            new int[] {1},
            new int[] {R.layout.layout_bank_create_loading});
        // Maps view ids to array slots. lLoginView has no binding expression, so it is found by id
        // and stored in slot 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lLoginView, 2);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityBankConnectionCreateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once, fills the three slots from sIncludes and sViewsWithIds,
        // and then hands the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityBankConnectionCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count; the nested loading binding is the only observed field,
        // with local field id 0.
        super(bindingComponent, root, 1
            , (com.garlalio.android.expensoor.databinding.LayoutBankCreateLoadingBinding) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            );
        // Makes the nested binding report its changes through this binding, so onFieldChange with
        // id 0 receives them.
        setContainedBinding(this.lLoadingScreen);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to recognise the root view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so that bind on the same view can find it again.
        setRootTag(root);
        // Runs after the fields are set up, so the first binding pass starts from a known dirty
        // state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the general invalidation flag. It replaces any earlier bits, so after
                // invalidateAll the flags equal 2, and hasPendingBindings reports true until
                // executeBindings resets them to 0.
                mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated as well; otherwise its own bindings would not run
        // again on the next pass.
        lLoadingScreen.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending for this binding too, even when
        // this binding's own flags are 0.
        if (lLoadingScreen.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; any id and value give true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same owner, so any LiveData in the included layout follows
        // the same lifecycle.
        lLoadingScreen.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the nested loading binding. Any other id means no change, so false is
        // returned and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeLLoadingScreen((com.garlalio.android.expensoor.databinding.LayoutBankCreateLoadingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLLoadingScreen(com.garlalio.android.expensoor.databinding.LayoutBankCreateLoadingBinding LLoadingScreen, int fieldId) {
        switch (fieldId) {
            // BR._all
            case 0: {
                synchronized(this) {
                        // A whole-object change (BR._all, id 0) sets bit 0x1. For example, flags
                        // of 0 become 1, and returning true asks for a rebind.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before the work starts.
            mDirtyFlags = 0;
        }
        // There are no binding expressions at this level, so the pass only runs the nested
        // binding's pending work.
        executeBindingsOn(lLoadingScreen);
    }
    /**
     * Starts with every bit set, so the binding counts as dirty until the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lLoadingScreen
        flag 1 (0x2L): null
    flag mapping end*/
}
