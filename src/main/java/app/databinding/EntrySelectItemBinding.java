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
    public final void k() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        o();
    }

    /**
     * dirtyFlags starts at 0 and the constructor does not call k(). So this is false until k()
     * runs once.
     */
    @Override
    public final boolean i() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean n(int localFieldId, int fieldId, Object variable) {
        // No observed fields, so nothing but k() ever sets a flag.
        return false;
    }

    @Override
    public final void e() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    // dirty flag
    public long dirtyFlags;
}
