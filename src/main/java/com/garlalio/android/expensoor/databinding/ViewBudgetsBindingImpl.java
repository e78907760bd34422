/*
 * Binds a layout whose root CardView holds a LinearLayout with two children: an included
 * budget-limit-exceed layout, exposed as lWarning, and a RecyclerView. There are no variables, so
 * the work is passing invalidation, the lifecycle owner and rebinds on to lWarning. mDirtyFlags
 * records why a rebind is pending: 0x1 when lWarning reports a change and 0x2 after invalidateAll.
 * executeBindings clears the flags and then runs lWarning's own bindings.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlalio.android.expensoor.R;

public class ViewBudgetsBindingImpl extends ViewBudgetsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four bound-view slots, 0 to 3. The include sits inside slot 1, the LinearLayout, and its
        // binding lands in slot 2, which the constructor casts to LayoutBudgetLimitExceedBinding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1
            , new String[] {"layout_budget_limit_exceed"}
            , new int[] {2}
            , new int[] {R.layout.layout_budget_limit_exceed});
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView is found by its id and mapped to slot 3, which the private constructor
        // reads.
        sViewsWithIds.put(R.id.rvAdapterItems, 3);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * Starts with every bit set. The constructor's invalidateAll call then overwrites it with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewBudgetsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewBudgetsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for lWarning, the only id that onFieldChange
        // handles.
        super(bindingComponent, root, 1
            , (com.garlalio.android.expensoor.databinding.LayoutBudgetLimitExceedBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Links the included binding to this one as its container.
        setContainedBinding(this.lWarning);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the tag that the binding layout used to locate this view during mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind, so the views are bound once even
        // though no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is replaced. lWarning is invalidated
                // separately on the next line.
                mDirtyFlags = 0x2L;
        }
        lWarning.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (lWarning.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable fields exist, so any id is accepted, nothing is stored and true is returned.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included binding, so both observe one lifecycle.
        lWarning.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLWarning((com.garlalio.android.expensoor.databinding.LayoutBudgetLimitExceedBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLWarning(com.garlalio.android.expensoor.databinding.LayoutBudgetLimitExceedBinding LWarning, int fieldId) {
        switch (fieldId) {
            // 0 is the "all properties" field id
            case 0: {
                synchronized(this) {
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
            // The flags are cleared under the lock before binding, so a change that arrives during
            // executeBindingsOn sets them again instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(lWarning);
    }
        /* flag mapping
        flag 0 (0x1L): lWarning
        flag 1 (0x2L): null
    flag mapping end*/
}
