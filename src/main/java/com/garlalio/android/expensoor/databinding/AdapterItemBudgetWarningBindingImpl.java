/*
 * Concrete binding for the budget warning layout. It maps the inflated tree into the root
 * LinearLayout and the included upgrade-pro binding, then keeps a dirty-flag word to decide when a
 * rebind is due. A change reported by the child sets 0x1 and a full invalidation sets 0x2.
 * executeBindings clears the word and lets the child run its own pending work, and every flag read
 * and write happens under the instance lock.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdapterItemBudgetWarningBindingImpl extends AdapterItemBudgetWarningBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are two binding slots: index 0 is the root LinearLayout and index 1 is the
        // upgrade-pro layout included inside it, as the setIncludes call records.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"adapter_item_budget_upgrade_pro"},
            new int[] {1},
            new int[] {com.garlalio.android.expensoor.R.layout.adapter_item_budget_upgrade_pro});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AdapterItemBudgetWarningBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AdapterItemBudgetWarningBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the single observed child binding, which onFieldChange
        // receives as local field id 0.
        super(bindingComponent, root, 1
            , (com.garlalio.android.expensoor.databinding.AdapterItemBudgetUpgradeProBinding) bindings[1]
            );
        // Registers the child so its changes are reported back here; without this, a change in the
        // included row would not mark this binding dirty.
        setContainedBinding(this.lUpgradePro);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 in place of the all-ones initial value and requests a rebind, so the first
        // executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so a pending 0x1 from the child is folded into the full
        // invalidation.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        lUpgradePro.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child also counts: with flags at 0 here but a dirty child, the
        // method still returns true.
        if (lUpgradePro.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No layout variables exist, so no variableId is checked.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        lUpgradePro.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLUpgradePro((com.garlalio.android.expensoor.databinding.AdapterItemBudgetUpgradeProBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only the BR._all notification sets flag 0x1 and returns true; any other field id returns
     * false and leaves the flags unchanged.
     */
    private boolean onChangeLUpgradePro(com.garlalio.android.expensoor.databinding.AdapterItemBudgetUpgradeProBinding LUpgradePro, int fieldId) {
        if (fieldId == com.garlalio.android.expensoor.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the child is executed, so a change that arrives during
            // the child's pass sets a fresh flag instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(lUpgradePro);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lUpgradePro
        flag 1 (0x2L): null
    flag mapping end*/
}
