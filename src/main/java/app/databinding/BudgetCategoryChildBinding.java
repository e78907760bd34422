/*
 * Abstract base for a binding whose layout embeds two child bindings, one for the with-parent and
 * one for the without-parent category row; BudgetCategoryChildBindingImpl fills both from mapped
 * slots 1 and 2 and forwards invalidation and execution to them.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public abstract class BudgetCategoryChildBinding extends AppDataBinding {

    public final BudgetProgressBaseBinding childWithParent;
    public final BudgetItemBase childWithoutParent;

    public BudgetCategoryChildBinding(DataBindingComponent bindingComponent, View root, BudgetProgressBaseBinding childWithParent, BudgetItemBase childWithoutParent) {
        // The 2 matches the two localFieldId values, 0 and 1, that
        // BudgetCategoryChildBindingImpl.onFieldChange() handles.
        super(bindingComponent, root, 2);
        this.childWithParent = childWithParent;
        this.childWithoutParent = childWithoutParent;
    }
}
