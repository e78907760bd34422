/*
 * Wires the planning tutorial layout, which includes layout_planning_chart_navigation, to its
 * typed fields and keeps the included binding in step with this one. mapBindings fills an 8-slot
 * array in which slot 2 holds the included binding rather than a view. That child is registered as
 * observed local field 0. invalidateAll, hasPendingBindings, executeBindings and setLifecycleOwner
 * each also act on the child, while whole-binding changes reported by the child set flag 0x1.
 */
package com.garlalio.android.expensoor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

public class ActivityPlanningTutorialBindingImpl extends ActivityPlanningTutorialBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the 8 binding slots. setIncludes says the view in slot 1, the LinearLayout
        // lFinish, contains the include whose binding goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"layout_planning_chart_navigation"},
            new int[] {2},
            new int[] {R.layout.layout_planning_chart_navigation});
        // Slots 3 to 7 come from view ids. Slots 0 to 2 are the root, lFinish and the included
        // binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lTip, 3);
        sViewsWithIds.put(R.id.ivMonster, 4);
        sViewsWithIds.put(R.id.lBarChart, 5);
        sViewsWithIds.put(R.id.chartIndicator, 6);
        sViewsWithIds.put(R.id.bFinish, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityPlanningTutorialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityPlanningTutorialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one local field: the included binding that setContainedBinding observes.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[7]
            , (com.garlalio.android.expensoor.widgets.charts.custom.BarChartIndicator) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (com.garlalio.android.expensoor.widgets.charts.custom.BarChart) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (com.garlalio.android.expensoor.databinding.LayoutPlanningChartNavigationBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            );
        // lFinish carries a tag because it hosts the include. Clearing it after mapping removes
        // that binding tag.
        this.lFinish.setTag(null);
        // Registers lNavigation as local field 0, so its change events arrive in onFieldChange
        // with localFieldId 0.
        setContainedBinding(this.lNavigation);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well makes the next rebind refresh the navigation views, not
        // only the flags here.
        lNavigation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, even when this binding's own flags are
        // clear.
        if (lNavigation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding keeps the child observing and rebinding under the same lifecycle owner as
        // this binding.
        lNavigation.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLNavigation((com.garlalio.android.expensoor.databinding.LayoutPlanningChartNavigationBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLNavigation(LayoutPlanningChartNavigationBinding LNavigation, int fieldId) {
        // field id 0 stands for a change of the whole binding
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings after the flags are cleared. Nothing else is bound in
        // this class.
        executeBindingsOn(lNavigation);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lNavigation
        flag 1 (0x2L): null
    flag mapping end*/
}
