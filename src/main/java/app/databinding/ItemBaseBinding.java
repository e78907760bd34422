/*
 * Gives list-item bindings a common type that passes its three constructor arguments straight to
 * AppDataBinding.
 */
package app.databinding;

import android.view.View;

public abstract class ItemBaseBinding extends AppDataBinding
{
    public ItemBaseBinding(final Object bindingComponent, final View view, final int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
