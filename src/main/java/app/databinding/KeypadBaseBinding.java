/*
 * Holds the keypad amount TextView and the view-model holder that KeypadBinding reads in each
 * binding pass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.layout.ValueHolder;

public abstract class KeypadBaseBinding extends AppDataBinding {

    public static final int DEFAULT_VALUE;
    /**
     * Read by KeypadBinding.executeBindings, whose first element must be an AmountViewModel.
     * Assigning the field does not itself call requestRebind.
     */
    public ValueHolder viewModel;
    public final TextView textView;

    static {
        DEFAULT_VALUE = 0;
    }

    public KeypadBaseBinding(DataBindingComponent bindingComponent, View root, TextView textView) {
        // Local field count 1: slot 0 is the display value that KeypadBinding registers and
        // watches in onFieldChange.
        super(bindingComponent, root, 1);
        this.textView = textView;
    }
}
