/*
 * Abstract data binding that holds one view, the root ConstraintLayout, and nothing else.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

/** Base binding of the appearance screen: its root ConstraintLayout. */
public abstract class BudgetsTable extends AppDataBinding {
    public final ConstraintLayout rootLayout;

    public BudgetsTable(DataBindingComponent component, View root, ConstraintLayout rootLayout) {
        // Passes zero local fields, so the base tracks no observables for this binding.
        super(component, root, 0);
        this.rootLayout = rootLayout;
    }
}
