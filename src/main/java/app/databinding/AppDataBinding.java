package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import app.wrapper.TypedWrapper;

/**
 * The base of the app's bindings: ViewDataBinding under the short member names they use. Each
 * binding implements one name of each pair (e/executeBindings, i/hasPendingBindings,
 * k/invalidateAll); the other calls it. j is the binding that includes this one: rebinds go
 * through it.
 */
public abstract class AppDataBinding extends ViewDataBinding {
    public AppDataBinding j;
    public final View e;

    protected AppDataBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        e = root;
    }

    public static Object[] m(View root, int numBindings, TypedWrapper includes, SparseIntArray viewsWithIds) {
        IncludedLayouts included = null;
        if (includes != null) {
            included = new IncludedLayouts(includes.layouts.length);
            for (int index = 0; index < includes.layouts.length; index++) {
                if (includes.layouts[index] != null) {
                    included.setIncludes(index, includes.layouts[index], includes.indexes[index], includes.layoutIds[index]);
                }
            }
        }
        return mapBindings(null, root, numBindings, included, viewsWithIds);
    }

    public void e() {
        executeBindings();
    }

    @Override
    public void executeBindings() {
        e();
    }

    public boolean i() {
        return hasPendingBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        return i();
    }

    public void k() {
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        k();
    }

    public abstract boolean n(int localFieldId, int fieldId, Object object);

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return n(localFieldId, fieldId, object);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    /** Runs this binding's pending work now, as a containing binding does for its includes. */
    public void f() {
        executeBindingsOn(this);
    }

    public void o() {
        requestRebind();
    }

    @Override
    protected void requestRebind() {
        if (j != null) {
            j.requestRebind();
        } else {
            super.requestRebind();
        }
    }

    public void p(View root) {
        setRootTag(root);
    }

    @Override
    public void setRootTag(View root) {
        super.setRootTag(root);
    }

    public boolean q(int localFieldId, Observable observable) {
        return updateRegistration(localFieldId, observable);
    }

    public void c(int fieldId) {
        notifyPropertyChanged(fieldId);
    }
}
