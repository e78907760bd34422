/*
 * Holds the button and label of the connection-support layout for subclasses such as
 * ConnectionSupportBinding, which supplies the actual views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ConnectionSupportBaseBinding extends AppDataBinding {

    public final Button button;
    public final TextView label;

    public ConnectionSupportBaseBinding(DataBindingComponent bindingComponent, View root, Button button,
        TextView label) {
        // The 0 is the local field count given to AppDataBinding, because nothing here observes a
        // field.
        super(bindingComponent, root, 0);
        this.button = button;
        this.label = label;
    }
}
