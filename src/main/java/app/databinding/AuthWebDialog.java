package app.databinding;

import android.view.View;


/** Base binding of the entries review screen and of its navigation bar; it keeps no views. */
public abstract class AuthWebDialog extends AppDataBinding {
    public AuthWebDialog(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}
