/*
 * Binds the account-deletion screen. The constructor maps the layout's views once into a 7-slot
 * array, hands them to the superclass and points the three included layout bindings back at this
 * parent. Change tracking lives in dirtyFlags, a bit mask read and written only while synchronized
 * on this binding. onFieldChange() sets bit 0x1, 0x2 or 0x4, invalidateAll() resets the mask to
 * 0x8, and executeBindings() clears it before running each include. hasPendingBindings() reports
 * work if this mask or any include is dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.wrapper.TypedWrapper;

import com.garlalio.android.expensoor.R;

public final class ActivityDeleteAccountBinding extends AbstractInstitutionsScreenBinding {
    public static final TypedWrapper includes;
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        // The included layouts fill slots of the bindings array. error_no_network goes to slot 5
        // under the view at slot 1, and the confirm and take-action layouts go to slots 3 and 4
        // under the view at slot 2. The constructor casts exactly these slots to the include
        // binding types.
        includes = new TypedWrapper(7);
        includes.setArrays(1, new String[]{"error_no_network"}, new int[]{5}, new int[]{R.layout.error_no_network});
        includes.setArrays(2, new String[]{"layout_account_delete_confirm", "layout_account_delete_take_action"}, new int[]{3, 4}, new int[]{R.layout.layout_account_delete_confirm, R.layout.layout_account_delete_take_action});
        viewsWithIds = new SparseIntArray();
        // pbLoader takes slot 6, the last of the 7 slots, and reaches the superclass as the
        // ProgressBar.
        viewsWithIds.put(R.id.pbLoader, 6);
    }

    public ActivityDeleteAccountBinding(final View view) {
        this(view, AppDataBinding.mapBindings(view, 7, includes, viewsWithIds));
    }

    // Takes the views mapped once from the layout
    private ActivityDeleteAccountBinding(final View view, final Object[] bindings) {
        // Slot 0 is the SwipeRefreshLayout and slot 2 the container RelativeLayout. Slot 1 is only
        // tagged below and is kept in no field.
        super(null, view, (RelativeLayout) bindings[2], (WarningBaseBinding) bindings[3], (AbstractWarningBinding) bindings[4], (ErrorStateBaseBinding) bindings[5], (SwipeRefreshLayout) bindings[0], (ProgressBar) bindings[6]);
        // -1 sets every bit, so all flags start dirty until invalidateAll() overwrites them.
        this.dirtyFlags = -1L;
        this.container.setTag(null);
        // Each include that is present gets this binding as its containingBinding.
        if (this.noDataBinding != null) {
            this.noDataBinding.containingBinding = this;
        }
        if (this.planBinding != null) {
            this.planBinding.containingBinding = this;
        }
        if (this.listBinding != null) {
            this.listBinding.containingBinding = this;
        }
        this.refreshLayout.setTag(null);
        ((RelativeLayout) bindings[1]).setTag(null);
        setRootTag(view);
        // invalidateAll() runs last because it calls invalidateAll() on all three include
        // bindings, which the superclass constructor has just stored.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The mask is cleared under the lock before the includes execute. A bit that
            // onFieldChange() sets while they run therefore survives until the next pass.
            this.dirtyFlags = 0L;
        }
        executeBindingsOn(this.noDataBinding);
        executeBindingsOn(this.planBinding);
        executeBindingsOn(this.listBinding);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 8 is bit 0x8, which is outside the 0x1, 0x2 and 0x4 bits that onFieldChange() sets when an
            // include changes.
            this.dirtyFlags = 8L;
        }
        // The includes are invalidated as well, so hasPendingBindings() stays true until this
        // binding and each include have executed.
        this.noDataBinding.invalidateAll();
        this.planBinding.invalidateAll();
        this.listBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.noDataBinding.hasPendingBindings()) {
            return true;
        }
        if (this.planBinding.hasPendingBindings()) {
            return true;
        }
        if (this.listBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId selects the include: 0 is the take-action binding, 1 the error-state
        // binding and 2 the confirm binding. Any other id returns false. Only fieldId 0 marks a
        // change. For example, starting from 0, field 0 reported for ids 0 and 2 gives 0x1 | 0x4 =
        // 5.
        switch (localFieldId) {
            case 0: {
                final AbstractWarningBinding takeActionBinding = (AbstractWarningBinding) object;
                return this.onTakeActionChanged(fieldId);
            }
            case 1: {
                final ErrorStateBaseBinding errorStateBinding = (ErrorStateBaseBinding) object;
                return this.onErrorStateChanged(fieldId);
            }
            case 2: {
                final WarningBaseBinding confirmBinding = (WarningBaseBinding) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x4L;
                        return true;
                    }
                }
                return false;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Sets bit 0x1 and returns true only for fieldId 0. Any other field leaves the mask unchanged
     * and returns false.
     */
    public final boolean onTakeActionChanged(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Follows the same rule as onTakeActionChanged(), but sets bit 0x2.
     */
    public final boolean onErrorStateChanged(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
}
