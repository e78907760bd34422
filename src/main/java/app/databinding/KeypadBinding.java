/*
 * Keeps the keypad amount text in sync with the display value of an AmountViewModel. In
 * executeBindings, the binding reads the view model from viewModel.first, registers its
 * displayField as observed local field 0, and writes that field's string to textView through
 * CurrencyTextUtils. When that value later reports field 0, onFieldChange sets dirty bit 0x1, and
 * invalidateAll sets bit 0x4. Both bits fall inside the 0x7 mask that makes executeBindings
 * refresh the text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.amount.binding.AmountViewModel;
import app.layout.ValueHolder;
import app.validation.BindableValue;

import com.garlalio.android.expensoor.R;

import util.CurrencyTextUtils;

public final class KeypadBinding extends KeypadBaseBinding {

    /**
     * Maps the sign, amount and minus/plus button ids to slots 2 to 5. Slot 1 is left out of this
     * map.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.tvSign, 2);
        sViewsWithIds.put(R.id.tvKeypadAmount, 3);
        sViewsWithIds.put(R.id.bMinus, 4);
        sViewsWithIds.put(R.id.bPlus, 5);
    }

    public KeypadBinding(DataBindingComponent bindingComponent, View root, TextView textView) {
        super(bindingComponent, root, textView);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside the 0x7 mask that executeBindings tests, so a full invalidation
            // refreshes the text.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the display value registered in executeBindings. Any other id
                // falls through to false.
                return viewModelDisplayField((BindableValue) variable, fieldId);
        }
        return false;
    }

    private boolean viewModelDisplayField(BindableValue viewModelDisplay, int fieldId) {
        // Only fieldId 0 sets bit 0x1. Any other field id is reported as not handled.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear under the lock, so a change that arrives during the pass sets fresh
            // bits for the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ValueHolder viewModel = this.viewModel;
        // For example, after invalidateAll dirtyFlags is 0x4 and changedFlags is 0x4, so the text
        // is updated. After a display change it is 0x1, which also updates the text.
        long changedFlags = dirtyFlags & 0x7L;
        String viewModelDisplayDisplayField = null;

        if (changedFlags != 0L) {
            // ValueHolder.first must hold an AmountViewModel or the cast throws. A null holder or
            // view model leaves viewModelDisplay null.
            AmountViewModel viewModelDisplayViewModel = viewModel != null ? (AmountViewModel) viewModel.first : null;
            BindableValue viewModelDisplay = viewModelDisplayViewModel != null
                    ? viewModelDisplayViewModel.displayField : null;
            // observe the display value so later changes mark this binding dirty
            updateRegistration(0, viewModelDisplay);

            if (viewModelDisplay != null) {
                // value must be a String or the cast throws. If viewModelDisplay is null, the text
                // stays null.
                viewModelDisplayDisplayField = (String) viewModelDisplay.value;
            }
        }
        if (changedFlags != 0L) {
            // Runs on every pass with changed bits, so a null display value is passed on as null.
            CurrencyTextUtils.setText(textView, viewModelDisplayDisplayField);
        }
    }
}
