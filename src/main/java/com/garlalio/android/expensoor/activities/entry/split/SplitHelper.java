package com.garlalio.android.expensoor.activities.entry.split;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.model.EntityCurrency;
import com.garlalio.android.expensoor.model.EntryModel;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.widgets.keypad.value.KeypadAmountValue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.entry.AmountEditor;

/**
 * The parts of a split entry: each part's amount as entered and in the entry's currency, and what
 * of the entry's total they leave (current: entry.EntrySplitManager).
 */
public class SplitHelper {

    public static final Companion Companion = new Companion();

    private final EntryModel entryModel;
    private final Context context;
    private final AmountEditor listener;
    private List<KeypadAmountValue> keypadAmounts = new ArrayList<>();
    private List<KeypadAmountValue> keypadAmountsOriginal = new ArrayList<>();

    public SplitHelper(EntryModel entryModel, Context context, AmountEditor listener) {
        this.entryModel = entryModel;
        this.context = context;
        this.listener = listener;
    }

    public void setKeypadAmounts(List<KeypadAmountValue> keypadAmounts) {
        this.keypadAmounts = keypadAmounts != null ? keypadAmounts : new ArrayList<KeypadAmountValue>();
    }

    public List<KeypadAmountValue> getKeypadAmountsOriginal() {
        return keypadAmountsOriginal;
    }

    /** The parts' amounts in the entry's currency. */
    public void setKeypadAmountsOriginal(List<KeypadAmountValue> keypadAmountsOriginal) {
        this.keypadAmountsOriginal = keypadAmountsOriginal != null ? keypadAmountsOriginal : new ArrayList<KeypadAmountValue>();
    }

    /** The total less the parts (signs ignored); negative once the parts exceed the total. */
    public BigDecimal remainingAmount(BigDecimal totalAmount) {
        BigDecimal sum = BigDecimal.ZERO;
        for (KeypadAmountValue part : keypadAmountsOriginal) {
            if (part != null && part.getAmount() != null) {
                sum = sum.add(part.getAmount().abs());
            }
        }
        return totalAmount.abs().subtract(sum);
    }

    public static final class Companion {

        private Companion() {
        }

        /** Red when the parts exceed the total, green when they match it. */
        public void updateRemainingLabel(TextView view, CurrencyFormatter formatter, BigDecimal remaining,
                                         EntityCurrency currency, Context context) {
            view.setText(formatter.format(remaining, currency));
            int color = remaining.signum() < 0 ? R.color.telbelia_red
                    : remaining.signum() == 0 ? R.color.telbelia_green : R.color.telbelia_text_grey_dark;
            view.setTextColor(ContextCompat.getColor(context, color));
        }
    }
}
