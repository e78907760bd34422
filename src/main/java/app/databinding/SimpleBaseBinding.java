/*
 * Passes the binding component, root and local field count straight to AppDataBinding so
 * subclasses such as FreeTrialBinding need no view fields of their own.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleBaseBinding extends AppDataBinding {
    public SimpleBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
