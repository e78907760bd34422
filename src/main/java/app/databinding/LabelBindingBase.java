package app.databinding;

import android.view.View;


/** Base binding of the budget limit label; it keeps no views. */
public abstract class LabelBindingBase extends AppDataBinding {
    public LabelBindingBase(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}
