/*
 * Exposes one text input field of a layout as a public final field, and passes 0 to the parent
 * like the other bindings here that observe nothing.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractInputBinding extends AppDataBinding {

    public static final int DEFAULT_FLAGS = 0;
    public final EditText editField;

    public AbstractInputBinding(DataBindingComponent _bindingComponent, View _root, EditText editField) {
        super(_bindingComponent, _root, 0);
        this.editField = editField;
    }


}
