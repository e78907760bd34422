/*
 * Keeps the mode it was built with, a state int and an amount; the constructor sets the amount to
 * zero for mode 1 and for every other mode alike.
 */
package ui;

import com.garlalio.android.expensoor.activities.entry.edit.AddEntryActivity;

import java.math.BigDecimal;

public final class EntryAmountHandler implements AddEntryCallback {
    public int state;
    public BigDecimal amount;

    public final int mode;

    public EntryAmountHandler(int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                amount = BigDecimal.ZERO;
                return;
            default:
                amount = BigDecimal.ZERO;
                return;
        }
    }

    private final void resetForm(AddEntryActivity activity) {
    }

    private final void applyAmount(AddEntryActivity activity) {
    }

    @Override
    public final void onAttach(AddEntryActivity activity) {
        int mode = this.mode;
    }
}
