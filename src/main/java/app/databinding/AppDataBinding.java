/*
 * Base data binding for nested bindings. mapBindings turns the app's include table into
 * IncludedLayouts before mapping views. requestRebind climbs through containingBinding to the
 * outermost binding, so the rebind happens there. setVariable accepts no variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.wrapper.TypedWrapper;

/**
 * The base of the app's bindings: ViewDataBinding with the app's include table in mapBindings.
 * containingBinding is the binding that includes this one: rebinds go through it.
 */
public abstract class AppDataBinding extends ViewDataBinding {
    public AppDataBinding containingBinding;

    protected AppDataBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static Object[] mapBindings(View root, int numBindings, TypedWrapper includes, SparseIntArray viewsWithIds) {
        IncludedLayouts included = null;
        if (includes != null) {
            included = new IncludedLayouts(includes.layouts.length);
            for (int index = 0; index < includes.layouts.length; index++) {
                // A null slot in layouts means no include at that index and is skipped; indexes
                // and layoutIds are read at the same index, so they must be at least as long as
                // layouts.
                if (includes.layouts[index] != null) {
                    included.setIncludes(index, includes.layouts[index], includes.indexes[index], includes.layoutIds[index]);
                }
            }
        }
        return mapBindings(null, root, numBindings, included, viewsWithIds);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false tells the caller that no variable with this id exists here.
        return false;
    }

    @Override
    public void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
        } else {
            super.requestRebind();
        }
    }

    @Override
    public void setRootTag(View root) {
        super.setRootTag(root);
    }
}
