package app.databinding;

import android.view.View;

import androidx.databinding.l_2;

/** Base binding of the entries review screen and of its navigation bar; it keeps no views. */
public abstract class AuthWebDialog extends l_2 {
    public AuthWebDialog(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}
