package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.garlalio.android.expensoor.R;

/**
 * The flag is 0 or 1. hasPendingBindings() is true only between a invalidateAll() call and the next executeBindings() call.
 */
public final class ThemeSettingsBinding extends BudgetsTable {
    
    public static final SparseIntArray VIEW_IDS;
    /**
     * This defaults to 0, so hasPendingBindings() is false until invalidateAll() sets it to 1.
     */
    public long dirtyFlags;

    @Override 
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override 
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * This constructor passes its arguments through and does not call invalidateAll() itself.
     */
    public ThemeSettingsBinding(DataBindingComponent component, View view, ConstraintLayout constraintLayout) {
        super(component, view, constraintLayout);
    }
    
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // Slots 1 to 7 are the three theme buttons followed by four text views. Each id must keep
        // its own distinct slot.
        sparseIntArray.put(R.id.btnLight, 1);
        VIEW_IDS.put(R.id.btnAuto, 2);
        VIEW_IDS.put(R.id.btnDark, 3);
        VIEW_IDS.put(R.id.textView4, 4);
        VIEW_IDS.put(R.id.textView5, 5);
        VIEW_IDS.put(R.id.textView6, 6);
        VIEW_IDS.put(R.id.textView7, 7);
    }
}
