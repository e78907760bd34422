/*
 * Binds the fragment_export layout. The constructor walks the inflated tree once, using the
 * id-to-slot table built in the static block, and keeps every view it finds in a public final
 * field. The form variable is only stored, and executeBindings only clears the dirty flags, so no
 * view is ever updated through binding. Callers get an instance from inflate, which inflates the
 * layout first, or from bind, which wraps an existing root after checking its layout tag.
 */
package com.garlalio.android.expensoor.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.export.ExportForm;
import com.garlalio.android.expensoor.widgets.WrappedRecyclerView;
import com.garlalio.android.expensoor.widgets.harmonica.GeneralGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

public class FragmentExportBinding extends ViewDataBinding {

    /**
     * Null because the layout has no included layouts that need their own bindings.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slots 1 to 40 are
        // used here, and slot 0 is the root, which is why the array size passed to mapBindings is
        // 41. Adding a view means adding a slot here, raising that size and adding the matching
        // field and cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lOuter, 1);
        sViewsWithIds.put(R.id.harmonica, 2);
        sViewsWithIds.put(R.id.viExportFor, 3);
        sViewsWithIds.put(R.id.gvExportFor, 4);
        sViewsWithIds.put(R.id.cvExportFor, 5);
        sViewsWithIds.put(R.id.rbAll, 6);
        sViewsWithIds.put(R.id.rbAllExpenses, 7);
        sViewsWithIds.put(R.id.rbExpenseCategories, 8);
        sViewsWithIds.put(R.id.rbAllExpensesExceptCategories, 9);
        sViewsWithIds.put(R.id.rbExpenseTags, 10);
        sViewsWithIds.put(R.id.rbAllExpensesExceptTags, 11);
        sViewsWithIds.put(R.id.rbAllIncomes, 12);
        sViewsWithIds.put(R.id.rbIncomeCategories, 13);
        sViewsWithIds.put(R.id.rbAllIncomesExceptCategories, 14);
        sViewsWithIds.put(R.id.rbIncomeTags, 15);
        sViewsWithIds.put(R.id.rbAllIncomesExceptTags, 16);
        sViewsWithIds.put(R.id.viCategories, 17);
        sViewsWithIds.put(R.id.gvCategories, 18);
        sViewsWithIds.put(R.id.hlCategories, 19);
        sViewsWithIds.put(R.id.viIncomeCategories, 20);
        sViewsWithIds.put(R.id.gvIncomeCategories, 21);
        sViewsWithIds.put(R.id.hlIncomeCategories, 22);
        sViewsWithIds.put(R.id.viTags, 23);
        sViewsWithIds.put(R.id.gvTags, 24);
        sViewsWithIds.put(R.id.hlTags, 25);
        sViewsWithIds.put(R.id.viIncomeTags, 26);
        sViewsWithIds.put(R.id.gvIncomeTags, 27);
        sViewsWithIds.put(R.id.hlIncomeTags, 28);
        sViewsWithIds.put(R.id.viTimeSpan, 29);
        sViewsWithIds.put(R.id.gvTimeSpan, 30);
        sViewsWithIds.put(R.id.viAccounts, 31);
        sViewsWithIds.put(R.id.gvAccounts, 32);
        sViewsWithIds.put(R.id.viIncludedFormats, 33);
        sViewsWithIds.put(R.id.gvIncludedFormats, 34);
        sViewsWithIds.put(R.id.hlIncludedFormats, 35);
        sViewsWithIds.put(R.id.viSendTo, 36);
        sViewsWithIds.put(R.id.gvSendTo, 37);
        sViewsWithIds.put(R.id.lvSendTo, 38);
        sViewsWithIds.put(R.id.tvFormatNotice, 39);
        sViewsWithIds.put(R.id.bSend, 40);
    }

    /**
     * Each field is assigned exactly once in the constructor from its slot; a view missing from
     * the inflated layout leaves its field null.
     */
    public final Button bSend;
    public final RadioGroup cvExportFor;
    public final GeneralGroupView gvAccounts;
    public final GeneralGroupView gvCategories;
    public final GeneralGroupView gvExportFor;
    public final HarmonicaHorizontalListGroupView gvIncludedFormats;
    public final GeneralGroupView gvIncomeCategories;
    public final GeneralGroupView gvIncomeTags;
    public final GeneralGroupView gvSendTo;
    public final GeneralGroupView gvTags;
    public final GeneralGroupView gvTimeSpan;
    public final HarmonicaView harmonica;
    public final HorizontalListView hlCategories;
    public final HorizontalListView hlIncludedFormats;
    public final HorizontalListView hlIncomeCategories;
    public final HorizontalListView hlIncomeTags;
    public final HorizontalListView hlTags;
    public final LinearLayout lOuter;
    public final WrappedRecyclerView lvSendTo;
    public final RadioButton rbAll;
    public final RadioButton rbAllExpenses;
    public final RadioButton rbAllExpensesExceptCategories;
    public final RadioButton rbAllExpensesExceptTags;
    public final RadioButton rbAllIncomes;
    public final RadioButton rbAllIncomesExceptCategories;
    public final RadioButton rbAllIncomesExceptTags;
    public final RadioButton rbExpenseCategories;
    public final RadioButton rbExpenseTags;
    public final RadioButton rbIncomeCategories;
    public final RadioButton rbIncomeTags;
    /**
     * The root of the layout, held in slot 0 rather than in the id table.
     */
    public final ScrollView svEntryDetails;
    public final TextView tvFormatNotice;
    public final HarmonicaViewItem viAccounts;
    public final HarmonicaViewItem viCategories;
    public final HarmonicaViewItem viExportFor;
    public final HarmonicaViewItem viIncludedFormats;
    public final HarmonicaViewItem viIncomeCategories;
    public final HarmonicaViewItem viIncomeTags;
    public final HarmonicaViewItem viSendTo;
    public final HarmonicaViewItem viTags;
    public final HarmonicaViewItem viTimeSpan;
    /**
     * Set through setForm or setVariable and read only by getForm; no binding expression uses it.
     */
    private ExportForm mForm;
    /**
     * Starts as -1, with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the flags.
     */
    private long mDirtyFlags = -1l;

    public FragmentExportBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields, which matches onFieldChange returning false for every
        // field.
        super(bindingComponent, root, 0);
        // The casts below must match the view classes in the layout; a mismatch throws
        // ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds);
        this.bSend = (Button) bindings[40];
        this.cvExportFor = (RadioGroup) bindings[5];
        this.gvAccounts = (GeneralGroupView) bindings[32];
        this.gvCategories = (GeneralGroupView) bindings[18];
        this.gvExportFor = (GeneralGroupView) bindings[4];
        this.gvIncludedFormats = (HarmonicaHorizontalListGroupView) bindings[34];
        this.gvIncomeCategories = (GeneralGroupView) bindings[21];
        this.gvIncomeTags = (GeneralGroupView) bindings[27];
        this.gvSendTo = (GeneralGroupView) bindings[37];
        this.gvTags = (GeneralGroupView) bindings[24];
        this.gvTimeSpan = (GeneralGroupView) bindings[30];
        this.harmonica = (HarmonicaView) bindings[2];
        this.hlCategories = (HorizontalListView) bindings[19];
        this.hlIncludedFormats = (HorizontalListView) bindings[35];
        this.hlIncomeCategories = (HorizontalListView) bindings[22];
        this.hlIncomeTags = (HorizontalListView) bindings[28];
        this.hlTags = (HorizontalListView) bindings[25];
        this.lOuter = (LinearLayout) bindings[1];
        this.lvSendTo = (WrappedRecyclerView) bindings[38];
        this.rbAll = (RadioButton) bindings[6];
        this.rbAllExpenses = (RadioButton) bindings[7];
        this.rbAllExpensesExceptCategories = (RadioButton) bindings[9];
        this.rbAllExpensesExceptTags = (RadioButton) bindings[11];
        this.rbAllIncomes = (RadioButton) bindings[12];
        this.rbAllIncomesExceptCategories = (RadioButton) bindings[14];
        this.rbAllIncomesExceptTags = (RadioButton) bindings[16];
        this.rbExpenseCategories = (RadioButton) bindings[8];
        this.rbExpenseTags = (RadioButton) bindings[10];
        this.rbIncomeCategories = (RadioButton) bindings[13];
        this.rbIncomeTags = (RadioButton) bindings[15];
        this.svEntryDetails = (ScrollView) bindings[0];
        // The root's tag held the layout marker that bind checks. It is cleared here, and
        // setRootTag then stores this binding on the root instead.
        this.svEntryDetails.setTag(null);
        this.tvFormatNotice = (TextView) bindings[39];
        this.viAccounts = (HarmonicaViewItem) bindings[31];
        this.viCategories = (HarmonicaViewItem) bindings[17];
        this.viExportFor = (HarmonicaViewItem) bindings[3];
        this.viIncludedFormats = (HarmonicaViewItem) bindings[33];
        this.viIncomeCategories = (HarmonicaViewItem) bindings[20];
        this.viIncomeTags = (HarmonicaViewItem) bindings[26];
        this.viSendTo = (HarmonicaViewItem) bindings[36];
        this.viTags = (HarmonicaViewItem) bindings[23];
        this.viTimeSpan = (HarmonicaViewItem) bindings[29];
        setRootTag(root);
        // Sets the initial dirty state and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are overwritten rather than ORed, and under the same lock that
            // executeBindings uses, so a pass that is already running cannot lose this value
            // halfway through.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag counts as pending, which stays true from invalidateAll until
            // executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only variable id 2 is recognised, and it is passed to setForm. Any other id leaves
            // the binding unchanged and returns false, so the caller can tell the variable was not
            // taken.
            switch (variableId) {
            case 2 :
                setForm((ExportForm) variable);
                return true;
                default :
                    variableSet = false;
            }

            return variableSet;
    }

    /**
     * Only stores the reference; it neither marks the flags dirty nor requests a rebind.
     */
    public void setForm(ExportForm Form) {
        mForm = Form;
    }

    public ExportForm getForm() {
        return mForm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Goes through DataBindingUtil with the parent so the root's layout parameters apply, and it
     * adds the view to root when attachToRoot is true.
     */
    public static FragmentExportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentExportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentExportBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_export, root, attachToRoot, bindingComponent);
    }
    public static FragmentExportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so layout parameters set on the root in XML are not applied. The
     * result then goes through bind and its tag check.
     */
    public static FragmentExportBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_export, null, false), bindingComponent);
    }
    /**
     * Uses the default DataBindingComponent from DataBindingUtil.
     */
    public static FragmentExportBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentExportBinding bind(View view, DataBindingComponent bindingComponent) {
        // equals is called on the literal, so a view with no tag does not cause a
        // NullPointerException. It fails the check instead, and its null tag is shown in the
        // exception message. Only the root of an inflated fragment_export view carries this
        // marker, before the constructor clears it.
        if (!"layout/fragment_export_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentExportBinding(bindingComponent, view);
    }
}
