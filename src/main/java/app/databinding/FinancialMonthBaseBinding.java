/*
 * Holds the single button of the financial-month layout for FinancialMonthBinding, which supplies
 * it. It also exposes a constant DEFAULT_VALUE set to 0.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FinancialMonthBaseBinding extends AppDataBinding {

    public static final int DEFAULT_VALUE;
    public final Button button;

    static {
        DEFAULT_VALUE = 0;
    }

    public FinancialMonthBaseBinding(DataBindingComponent bindingComponent, View root, Button button) {
        // Local field count 0: no observable fields are used.
        super(bindingComponent, root, 0);
        this.button = button;
    }
}
