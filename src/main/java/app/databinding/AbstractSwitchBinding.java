/*
 * Adds a public switchView field to its parent binding class. The constructor hands both the
 * warning layout and the switch to the parent, and stores only the switch again as a field of this
 * class.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractSwitchBinding extends com.garlalio.android.expensoor.databinding.LayoutBankConnectionReminderBinding {

    public final SwitchCompat switchView;

    public AbstractSwitchBinding(DataBindingComponent _bindingComponent, View _root, LinearLayout warningLayout, SwitchCompat switchView) {
        super(_bindingComponent, _root, 0, warningLayout, switchView);
        this.switchView = switchView;
    }

}
