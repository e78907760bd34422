/*
 * Binds the forced account-deletion layout. The constructor maps the root and 14 id'd views into a
 * 15-slot array and passes the password field, the delete button, three sign-in buttons with their
 * frames, the loader and the two warning texts to LoginPromptBaseBinding. With no observed fields,
 * dirtyFlags only moves between 1 after invalidateAll() and 0 after executeBindings().
 * hasPendingBindings() reads the flag under the same lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

/**
 * Binding with no observed fields, so onFieldChange() always returns false.
 */
public final class ActivityDeleteAccountForceBinding extends LoginPromptBaseBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        // The ids fill slots 1 to 14. Slot 0 holds the root RelativeLayout, which makes 15 slots
        // in all.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.pbLoader, 1);
        viewsWithIds.put(R.id.lContent, 2);
        viewsWithIds.put(R.id.tvWarning, 3);
        viewsWithIds.put(R.id.tvWarningAction, 4);
        viewsWithIds.put(R.id.lPasswordTelbelia, 5);
        viewsWithIds.put(R.id.etPassword, 6);
        viewsWithIds.put(R.id.lAction, 7);
        viewsWithIds.put(R.id.bForceDelete, 8);
        viewsWithIds.put(R.id.lPasswordGoogle, 9);
        viewsWithIds.put(R.id.bLoginGoogle, 10);
        viewsWithIds.put(R.id.lPasswordFacebook, 11);
        viewsWithIds.put(R.id.bLoginFacebook, 12);
        viewsWithIds.put(R.id.lPasswordApple, 13);
        viewsWithIds.put(R.id.bLoginApple, 14);
    }

    public ActivityDeleteAccountForceBinding(final View view) {
        this(view, AppDataBinding.mapBindings(view, 15, null, ActivityDeleteAccountForceBinding.viewsWithIds));
    }

    // Takes the views mapped once from the layout
    private ActivityDeleteAccountForceBinding(final View view, final Object[] bindings) {
        // Slots reach the superclass out of id order. Slot 8 is the delete button, slots 14, 12
        // and 10 are the sign-in buttons, and slots 13, 11 and 9 are their frames.
        super(null, view, (Button) bindings[8], (Button) bindings[14], (Button) bindings[12], (Button) bindings[10], (EditText) bindings[6], (RelativeLayout) bindings[2], (FrameLayout) bindings[13], (FrameLayout) bindings[11], (FrameLayout) bindings[9], (ProgressBar) bindings[1], (TextView) bindings[3], (TextView) bindings[4]);
        this.dirtyFlags = -1L;
        final LinearLayout actionLayout = (LinearLayout) bindings[7];
        final LinearLayout passwordLayout = (LinearLayout) bindings[5];
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(view);
        // invalidateAll() replaces the -1 with 1 and requests a rebind, so a new binding starts
        // with pending work.
        this.invalidateAll();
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
