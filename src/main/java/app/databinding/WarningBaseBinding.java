/*
 * Holds the action button and message label of a warning layout. WarningBinding extends it and
 * supplies both views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class WarningBaseBinding extends AppDataBinding {

    public final Button button;
    public final TextView label;

    public WarningBaseBinding(DataBindingComponent bindingComponent, View root, Button button,
        TextView label) {
        // Local field count 0, since nothing is observed.
        super(bindingComponent, root, 0);
        this.button = button;
        this.label = label;
    }
}
