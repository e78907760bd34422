/*
 * Shows two text values taken from an AmountViewModel, each written through
 * CurrencyTextUtils.setText. setDetails swaps the model, and the model's two BindableValue fields
 * are watched in slots 0 and 1. Each change sets its own dirty bit, so executeBindings rewrites
 * only the text view that depends on it. Until a model is set, both views are written with null.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.amount.binding.AmountViewModel;
import util.CurrencyTextUtils;
import app.validation.BindableValue;

public final class BankDetailsBinding extends AppDataBinding {

    public final TextView firstText;
    public final TextView secondText;
    /**
     * Change this only through setDetails, which raises a dirty bit and requests a rebind;
     * assigning the field directly triggers neither.
     */
    public AmountViewModel details;
    /**
     * Bits: 0x1 means displayField changed, 0x2 targetField changed, 0x4 details replaced, and 0x8
     * full invalidation.
     */
    public long mDirtyFlags = -1L;

    public BankDetailsBinding(View root) {
        this(root, AppDataBinding.mapBindings(root, 3, null, null));
    }

    // Receives the views mapped from the layout.
    private BankDetailsBinding(View root, Object[] bindings) {
        // The 2 matches the two observed slots: 0 for displayField and 1 for targetField.
        super(null, root, 2);
        this.firstText = (TextView) bindings[1];
        this.secondText = (TextView) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a bit set by a concurrent change is either
            // handled in this pass or left for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindableValue displayField = null;
        AmountViewModel detailsViewModel = details;
        String detailsDisplayFieldValue = null;
        String targetFieldValue = null;
        BindableValue targetField = null;

        // 0xf covers any bit. 0xd holds the bits that affect displayField (0x1, 0x4, 0x8), and 0xe
        // those that affect targetField (0x2, 0x4, 0x8). Example: a targetField change gives
        // dirtyFlags 0x2, so 0xd masks to 0 and only firstText is rewritten.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                if (detailsViewModel != null) {
                    // read details.displayField
                    displayField = detailsViewModel.displayField;
                }
                // This runs even when displayField is null, so slot 0 is moved to the current
                // model's field, null included.
                updateRegistration(0, displayField);

                if (displayField != null) {
                    // read details.displayField.value
                    detailsDisplayFieldValue = (String) displayField.value;
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (detailsViewModel != null) {
                    // read details.targetField
                    targetField = detailsViewModel.targetField;
                }
                updateRegistration(1, targetField);

                if (targetField != null) {
                    // read details.targetField.value
                    targetFieldValue = (String) targetField.value;
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The assignment is crosswise: firstText shows targetField, and secondText shows
            // displayField.
            CurrencyTextUtils.setText(this.firstText, targetFieldValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            CurrencyTextUtils.setText(this.secondText, detailsDisplayFieldValue);
        }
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
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is displayField and slot 1 is targetField. Only field id 0 marks the binding
        // dirty; any other slot or field id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeDetailsDisplayField(fieldId);
            case 1:
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    public final boolean onChangeDetailsDisplayField(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    public final void setDetails(AmountViewModel Details) {
        this.details = Details;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }
}
