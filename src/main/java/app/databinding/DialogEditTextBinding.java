/*
 * Binds an edit-text dialog whose etField view reaches AbstractInputBinding as fieldText. The
 * constructor neither maps views nor calls invalidateAll(), so dirtyFlags starts at Java's default
 * 0. hasPendingBindings() returns false until invalidateAll() sets the flag to 1, and
 * executeBindings() clears it again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import com.garlalio.android.expensoor.R;

/**
 * Binding with no observed fields, so onFieldChange() always returns false.
 */
public final class DialogEditTextBinding extends AbstractInputBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.etField, 1);
    }

    /**
     * The caller passes in the EditText it already has. Nothing here looks it up by id.
     */
    public DialogEditTextBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, final EditText fieldText) {
        super(bindingComponent, view, fieldText);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 1 leaves hasPendingBindings() reporting pending until executeBindings() clears the flags.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}
