/*
 * Exposes the budget editor's views and carries the EditBudgetForm they show. The four row fields
 * are nested bindings of layout_list_item_button, so the views inside each row are reached through
 * them. The group views, the harmonica and the radio buttons are plain widgets, all set once in
 * the constructor. A subclass implements setForm and stores the form in mForm, which getForm reads
 * back; getForm returns null until setForm has run.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.budget.EditBudgetForm;
import com.garlalio.android.expensoor.widgets.harmonica.GeneralIconGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaView;

/** Binding of partial_edit_budget, the budget editor form, bound to an EditBudgetForm. */
public abstract class PartialEditBudgetBinding extends ViewDataBinding {
    /**
     * Each of these four rows is its own nested binding, so a change to layout_list_item_button
     * changes all four rows alike.
     */
    public final LayoutListItemButtonBinding bEndDate;
    public final LayoutListItemButtonBinding bRepeat;
    public final LayoutListItemButtonBinding bRolloverAmount;
    public final LayoutListItemButtonBinding bStartDate;
    public final HarmonicaHorizontalListGroupView gvAccounts;
    public final GeneralIconGroupView gvCategoriesTagsFiltering;
    public final GeneralIconGroupView gvTimePeriod;
    public final HarmonicaView harmonica;
    /**
     * One radio button for each expense filter choice the field names give: all expenses,
     * categories, all but categories, tags, and all but tags.
     */
    public final RadioButton rbAllExpenses;
    public final RadioButton rbCategories;
    public final RadioButton rbExceptCategories;
    public final RadioButton rbExceptTags;
    public final RadioButton rbTags;
    /**
     * Protected so that the subclass's setForm can write it; it stays null until a form is set.
     */
    protected EditBudgetForm mForm;

    protected PartialEditBudgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LayoutListItemButtonBinding bEndDate, LayoutListItemButtonBinding bRepeat,
            LayoutListItemButtonBinding bRolloverAmount, LayoutListItemButtonBinding bStartDate,
            HarmonicaHorizontalListGroupView gvAccounts, GeneralIconGroupView gvCategoriesTagsFiltering,
            GeneralIconGroupView gvTimePeriod, HarmonicaView harmonica, RadioButton rbAllExpenses,
            RadioButton rbCategories, RadioButton rbExceptCategories, RadioButton rbExceptTags, RadioButton rbTags) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bEndDate = bEndDate;
        this.bRepeat = bRepeat;
        this.bRolloverAmount = bRolloverAmount;
        this.bStartDate = bStartDate;
        this.gvAccounts = gvAccounts;
        this.gvCategoriesTagsFiltering = gvCategoriesTagsFiltering;
        this.gvTimePeriod = gvTimePeriod;
        this.harmonica = harmonica;
        this.rbAllExpenses = rbAllExpenses;
        this.rbCategories = rbCategories;
        this.rbExceptCategories = rbExceptCategories;
        this.rbExceptTags = rbExceptTags;
        this.rbTags = rbTags;
    }

    public abstract void setForm(EditBudgetForm form);

    public EditBudgetForm getForm() {
        return mForm;
    }

    public static PartialEditBudgetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // No DataBindingComponent is passed. With attachToRoot true, the new view is added to
        // root; with false, root only supplies layout params.
        return inflateInternal(inflater, R.layout.partial_edit_budget, root, attachToRoot, null);
    }

    public static PartialEditBudgetBinding bind(View view, DataBindingComponent component) {
        // The cast holds only when the view was inflated from partial_edit_budget.
        return (PartialEditBudgetBinding) bind(component, view, R.layout.partial_edit_budget);
    }
}
