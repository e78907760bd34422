package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.garlalio.android.expensoor.R;

/**
 * Binding with no observed fields, so onFieldChange() always returns false and only invalidateAll() and executeBindings() change its
 * flags.
 */
public final class LayoutBankConnectionReminderBinding extends AbstractSwitchBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.lReminderWarning, 1);
        viewsWithIds.put(R.id.swReminder, 2);
    }

    /**
     * The warning row and the switch reach the base as lReminderWarning and swReminder.
     */
    public LayoutBankConnectionReminderBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, final LinearLayout reminderWarning, final SwitchCompat reminderSwitch) {
        super(bindingComponent, view, reminderWarning, reminderSwitch);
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
