/*
 * Declares the typed view holder for a budget progress row: a budget progress bar, a title text
 * and a second text, each set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.widgets.BudgetProgressBar;

public abstract class BudgetProgressBaseBinding extends AppDataBinding {

    public final BudgetProgressBar budgetProgress;
    public final TextView title;
    public final TextView leftText;

    public BudgetProgressBaseBinding(DataBindingComponent bindingComponent, View root,
                                        BudgetProgressBar budgetProgress, TextView title, TextView leftText) {
        // The 0 matches the Impl's onFieldChange, which watches no field.
        super(bindingComponent, root, 0);
        this.budgetProgress = budgetProgress;
        this.title = title;
        this.leftText = leftText;
    }
}
