/*
 * Binds a layout whose root LinearLayout holds an included country layout and a RecyclerView, with
 * no variables of its own. The static tables steer mapBindings into a three-slot array: slot 0 is
 * the root, slot 1 the included binding and slot 2 the RecyclerView. mDirtyFlags, guarded by this,
 * records pending work: invalidateAll sets 0x2, a whole-object change on the included binding sets
 * 0x1, and executeBindings clears both before running the included binding's pending bindings.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.BR;

public class BankInstitutionsLayoutBindingImpl extends BankInstitutionsLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // setIncludes(0, ...) places the include under view 0, the root, with its binding stored
        // in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"bank_institutions_country_layout"},
            new int[] {1},
            new int[] {com.garlalio.android.expensoor.R.layout.bank_institutions_country_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Found by id and stored in slot 2.
        sViewsWithIds.put(com.garlalio.android.expensoor.R.id.rvInstitutions, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BankInstitutionsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BankInstitutionsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed field, the included binding, which is local
        // field id 0 in n.
        super(bindingComponent, root, 1
            , (com.garlalio.android.expensoor.databinding.BankInstitutionsCountryLayoutBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        setContainedBinding(this.lInstitutionsCountry);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so any pending 0x1 bit is replaced; the value stays non-zero
                // until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        lInstitutionsCountry.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work can also sit in the included binding alone, so both are checked.
        if (lInstitutionsCountry.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports true for every id and keeps no value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so the included binding observes with the same lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        lInstitutionsCountry.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLInstitutionsCountry((com.garlalio.android.expensoor.databinding.BankInstitutionsCountryLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLInstitutionsCountry(com.garlalio.android.expensoor.databinding.BankInstitutionsCountryLayoutBinding LInstitutionsCountry, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // Only BR._all marks flag 0; a change to a single field of the included
                        // binding returns false and leaves the flags alone.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the included binding runs, so a change that arrives
            // meanwhile sets a bit again and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(lInstitutionsCountry);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lInstitutionsCountry
        flag 1 (0x2L): null
    flag mapping end*/
}
