/*
 * Holds the two action buttons and the message text of a warning layout. TakeActionWarningBinding
 * builds on it, and AbstractInstitutionsScreenBinding keeps one as its planBinding. The
 * constructor only stores the views and passes 0 to the parent.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractWarningBinding extends AppDataBinding {

    public final Button primaryButton;
    public final Button secondaryButton;
    public final TextView messageView;

    public AbstractWarningBinding(DataBindingComponent _bindingComponent, View _root, Button primaryButton, Button secondaryButton, TextView messageView) {
        super(_bindingComponent, _root, 0);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.messageView = messageView;
    }

}
