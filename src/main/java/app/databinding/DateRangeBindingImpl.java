/*
 * Binding for a date range picker made of three radio buttons and a date text, with no bound
 * expressions. Its only state is dirtyFlags: invalidateAll() sets it to 1 and requests a rebind,
 * executeBindings() clears it without touching any view, and hasPendingBindings() reads it under
 * the same lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingComponent;

import com.garlalio.android.expensoor.R;

public final class DateRangeBindingImpl extends DateRangeBinding {

    public static final SparseIntArray viewIdMap;
    /**
     * Starts at 0 and the constructor never calls invalidateAll(), so hasPendingBindings() returns false until invalidateAll() sets bit 1.
     */
    public long dirtyFlags;

    static {
        viewIdMap = new SparseIntArray();
        // The three buttons and the date text take slots 1–4.
        viewIdMap.put(R.id.rbRangeAll, 1);
        viewIdMap.put(R.id.rbRangeNow, 2);
        viewIdMap.put(R.id.rbRangeFrom, 3);
        viewIdMap.put(R.id.tvDate, 4);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Views arrive already typed, so this constructor does no slot mapping and leaves dirtyFlags
     * at 0.
     */
    public DateRangeBindingImpl(DataBindingComponent bindingComponent, View root, AppCompatRadioButton rangeAllButton, AppCompatRadioButton rangeNowButton, AppCompatRadioButton rangeFromButton, TextView dateText) {
        super(bindingComponent, root, rangeAllButton, rangeNowButton, rangeFromButton, dateText);
    }
}
