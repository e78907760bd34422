/*
 * Declares a binding that holds one nested child binding for the budget limit exceeded layout.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BudgetLimitExceedBaseBinding extends AppDataBinding {

    public final BaseBinding limitExceedBinding;

    public BudgetLimitExceedBaseBinding(DataBindingComponent bindingComponent, View root, BaseBinding limitExceedBinding) {
        // The 1 matches index 0, the only index the Impl's onFieldChange handles.
        super(bindingComponent, root, 1);
        this.limitExceedBinding = limitExceedBinding;
    }
}
