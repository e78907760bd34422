package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.garlalio.android.expensoor.R;

/**
 * Concrete implementation of binding for entry selection view.
 */
public final class EntrySelectItemBinding extends EntrySelectBindingBase {

    public static final SparseIntArray viewIndexes;

    static {
        viewIndexes = new SparseIntArray();
        // Maps view ids to slots 1 to 4; slot 0 is not listed.
        viewIndexes.put(R.id.rbEntrySelect, 1);
        viewIndexes.put(R.id.tvAmount, 2);
        viewIndexes.put(R.id.tvDesc, 3);
        viewIndexes.put(R.id.vSplitShadow, 4);
    }

    public EntrySelectItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, LinearLayout rootLayout, AppCompatRadioButton selectRadio,
                                  TextView amountText, TextView descText) {
        // Views go to the base as given, and none is checked for null.
        super(bindingComponent, root, rootLayout, selectRadio, amountText, descText);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * dirtyFlags starts at 0 and the constructor does not call invalidateAll(). So this is false until invalidateAll()
     * runs once.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observed fields, so nothing but invalidateAll() ever sets a flag.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    // dirty flag
    public long dirtyFlags;
}
