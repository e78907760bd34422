package app.databinding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A single switch, with no local fields observed.
 */
public abstract class AbstractSwitchBinding extends androidx.databinding.l_2 {

    public final SwitchCompat switchView;

    public AbstractSwitchBinding(DataBindingComponent _bindingComponent, View _root, SwitchCompat switchView) {
        super(_bindingComponent, _root, 0);
        this.switchView = switchView;
    }

}
