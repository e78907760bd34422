/*
 * Maps the inflated notification settings layout into a 23-slot array and casts each slot to its
 * superclass field type. Slots 0 to 2 are the root RelativeLayout and two FrameLayouts, located by
 * layout tags. Slots 3 to 22 come from the id table in the static block. With no variables and no
 * observed fields, binding consists only of clearing mDirtyFlags, which invalidateAll sets,
 * hasPendingBindings reads and executeBindings resets under the object's lock.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlalio.android.expensoor.R;

public class ActivitySettingsNotificationsBindingImpl extends ActivitySettingsNotificationsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so no slot holds a nested binding.
        sIncludes = null;
        // Each id's slot must be below the 23 given to mapBindings and match the cast in the
        // private constructor. For instance, R.id.ivToggleBudgetsApp is put at 11, and
        // bindings[11] becomes the second argument, ivToggleBudgetsApp.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView2, 3);
        sViewsWithIds.put(R.id.swSettingsReminder, 4);
        sViewsWithIds.put(R.id.lReminder, 5);
        sViewsWithIds.put(R.id.bReminderTime, 6);
        sViewsWithIds.put(R.id.lOptionsDue, 7);
        sViewsWithIds.put(R.id.ivToggleDueApp, 8);
        sViewsWithIds.put(R.id.ivToggleDueEmail, 9);
        sViewsWithIds.put(R.id.lOptionsBudgets, 10);
        sViewsWithIds.put(R.id.ivToggleBudgetsApp, 11);
        sViewsWithIds.put(R.id.ivToggleBudgetsEmail, 12);
        sViewsWithIds.put(R.id.lOptionsHints, 13);
        sViewsWithIds.put(R.id.ivToggleHintsApp, 14);
        sViewsWithIds.put(R.id.ivToggleHintsEmail, 15);
        sViewsWithIds.put(R.id.lOptionsNews, 16);
        sViewsWithIds.put(R.id.ivToggleNewsApp, 17);
        sViewsWithIds.put(R.id.ivToggleNewsEmail, 18);
        sViewsWithIds.put(R.id.lOptionsReports, 19);
        sViewsWithIds.put(R.id.ivToggleReports, 20);
        sViewsWithIds.put(R.id.lOptionsMissYou, 21);
        sViewsWithIds.put(R.id.ivToggleMissYouEmail, 22);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView2;

    public ActivitySettingsNotificationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsNotificationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed local fields. The arguments follow the superclass parameter order, so
        // the slots are out of sequence, with bindings[6] first and bindings[3] last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tags that mapBindings read to find these three views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Tags the root with this binding, then marks the binding dirty and schedules the first
        // rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists, so the whole field is overwritten.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings runs, because the field is never zero before that.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and drops the value, since there is nothing to store.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, and view states are left to the screen code.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
