/*
 * Binding for a list row with no view fields of its own; PartialEditBudgetBinding holds four of
 * these for its start date, end date, repeat and rollover rows.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

/** Binding of layout_list_item_button: a row with a title and a subtitle. */
public abstract class LayoutListItemButtonBinding extends ViewDataBinding {
    protected LayoutListItemButtonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static LayoutListItemButtonBinding bind(View view, DataBindingComponent component) {
        // The cast holds only when the view was inflated from layout_list_item_button.
        return (LayoutListItemButtonBinding) bind(component, view, R.layout.layout_list_item_button);
    }
}
