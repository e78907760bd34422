package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.l_2;

public abstract class BudgetCategoryChildBinding extends l_2 {

    public final BudgetProgressBaseBinding childWithParent;
    public final BudgetItemBase childWithoutParent;

    public BudgetCategoryChildBinding(DataBindingComponent bindingComponent, View root, BudgetProgressBaseBinding childWithParent, BudgetItemBase childWithoutParent) {
        // The 2 matches the two localFieldId values, 0 and 1, that
        // BudgetCategoryChildBindingImpl.n() handles.
        super(bindingComponent, root, 2);
        this.childWithParent = childWithParent;
        this.childWithoutParent = childWithoutParent;
    }
}
