package app.databinding;

import android.view.View;

import androidx.databinding.l_2;

/** Base binding of the budget limit label; it keeps no views. */
public abstract class LabelBindingBase extends l_2 {
    public LabelBindingBase(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}
