/*
 * Connects the planning filter screen's layout to typed view references. The public constructor
 * has mapBindings walk the inflated tree into a 32-slot array, and the private constructor casts
 * each slot to its widget type for the superclass fields. Slots 0 to 5 are the root
 * ConstraintLayout and five LinearLayouts, found by their layout tags. Slots 6 to 31 come from the
 * id table built in the static block. With no variables and no observed fields, a rebind only
 * clears mDirtyFlags, which invalidateAll, hasPendingBindings and executeBindings share under the
 * object's lock.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlalio.android.expensoor.R;

public class ActivityPlanningFilterBindingImpl extends ActivityPlanningFilterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Every slot must stay below the 32
        // passed to mapBindings and match the cast in the private constructor, so adding a view
        // means changing the count, this table and the constructor together. For example,
        // R.id.gvExpenseCategories is put at 10, and bindings[10] becomes the first widget
        // argument to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.svFilter, 6);
        sViewsWithIds.put(R.id.lContainer, 7);
        sViewsWithIds.put(R.id.harmonicaItems, 8);
        sViewsWithIds.put(R.id.viExpenseCategories, 9);
        sViewsWithIds.put(R.id.gvExpenseCategories, 10);
        sViewsWithIds.put(R.id.lExpenseCategoriesTabs, 11);
        sViewsWithIds.put(R.id.hlExpenseCategories, 12);
        sViewsWithIds.put(R.id.viExpenseTags, 13);
        sViewsWithIds.put(R.id.gvExpenseTags, 14);
        sViewsWithIds.put(R.id.lExpenseTagsTabs, 15);
        sViewsWithIds.put(R.id.hlExpenseTags, 16);
        sViewsWithIds.put(R.id.viIncomeCategories, 17);
        sViewsWithIds.put(R.id.gvIncomeCategories, 18);
        sViewsWithIds.put(R.id.lIncomeCategoriesTabs, 19);
        sViewsWithIds.put(R.id.hlIncomeCategories, 20);
        sViewsWithIds.put(R.id.viIncomeTags, 21);
        sViewsWithIds.put(R.id.gvIncomeTags, 22);
        sViewsWithIds.put(R.id.lIncomeTagsTabs, 23);
        sViewsWithIds.put(R.id.hlIncomeTags, 24);
        sViewsWithIds.put(R.id.viLocations, 25);
        sViewsWithIds.put(R.id.gvLocations, 26);
        sViewsWithIds.put(R.id.lLocationsTabs, 27);
        sViewsWithIds.put(R.id.hlLocations, 28);
        sViewsWithIds.put(R.id.lEstimated, 29);
        sViewsWithIds.put(R.id.ivEstimatesAbout, 30);
        sViewsWithIds.put(R.id.swFutureEstimates, 31);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;

    public ActivityPlanningFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings sizes the array to 32, one slot per mapped view, before the private
        // constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityPlanningFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing in this layout is observed. The slots are passed
        // in the order the superclass constructor takes them, so their indices do not ascend.
        super(bindingComponent, root, 0
            , (com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView) bindings[10]
            , (com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView) bindings[14]
            , (com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView) bindings[18]
            , (com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView) bindings[22]
            , (com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView) bindings[26]
            , (com.garlalio.android.expensoor.widgets.harmonica.HarmonicaView) bindings[8]
            , (com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView) bindings[12]
            , (com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView) bindings[16]
            , (com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView) bindings[20]
            , (com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView) bindings[24]
            , (com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView) bindings[28]
            , (android.widget.ImageView) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[29]
            , (com.google.android.material.tabs.TabLayout) bindings[11]
            , (com.google.android.material.tabs.TabLayout) bindings[15]
            , (com.google.android.material.tabs.TabLayout) bindings[19]
            , (com.google.android.material.tabs.TabLayout) bindings[23]
            , (com.google.android.material.tabs.TabLayout) bindings[27]
            , (android.widget.ScrollView) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[31]
            , (com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem) bindings[9]
            , (com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem) bindings[13]
            , (com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem) bindings[17]
            , (com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem) bindings[21]
            , (com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem) bindings[25]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each tag is cleared once mapBindings has read it, so the bound views carry no leftover
        // binding tags.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        // setRootTag records this binding on the root so it can be looked up from the view.
        // invalidateAll then marks the binding dirty and schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only flag 0 set, since no variable has a flag
                // of its own.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for a later frame instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until executeBindings has run, because the field
            // starts with every bit set and invalidateAll sets it to 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and ignores the value, as the layout declares no variables to
        // store.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change notification ever marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only the flags are reset. There are no expressions, so the views keep whatever state
            // the screen code gives them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
