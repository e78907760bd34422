/*
 * Edits a budget limit as a percentage. The amount is shown unsigned with a "%" unit and up to two
 * fraction digits. On leaving the mode, it is written back to the keypad as a PERCENT budget.
 */
package com.garlalio.android.expensoor.widgets.keypad.amountview;

import android.content.Context;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.model.budget.BudgetType;
import com.garlalio.android.expensoor.widgets.keypad.KeypadViewSettings;
import com.garlalio.android.expensoor.widgets.keypad.keypadview.GeneralKeypadView;
import com.garlalio.android.expensoor.widgets.keypad.value.KeypadBudgetValue;

import java.math.BigDecimal;

/** Keypad display for a budget limit given as a percentage of the income (a PERCENT budget). */
public class GeneralKeypadPercentageOfIncomeDisplayView extends GeneralKeypadAbstractDisplayView<KeypadBudgetValue> {

    private final TextView tvAmount;
    private final TextView tvUnit;

    public GeneralKeypadPercentageOfIncomeDisplayView(Context context, GeneralKeypadView keypadView, KeypadViewSettings data) {
        super(context, keypadView, data);
        tvAmount = lDisplayView.findViewById(R.id.tvKeypadAmount);
        tvUnit = lDisplayView.findViewById(R.id.tvKeypadCurrency);
        // Allows at most two fraction digits, e.g. "12.5" may grow to "12.55" but no further.
        setMaxAmountFractionDigits(2);
    }

    @Override
    protected GeneralKeypadAbstractDisplayView inflateView() {
        return (GeneralKeypadPercentageOfIncomeDisplayView) inflate(getContext(), R.layout.keypad_display_amount, this);
    }

    @Override
    public void changeValue(KeypadBudgetValue value) {
        // Drops the sign before display, so a stored -20 shows as 20; null is left for the base
        // class to show as zero.
        BigDecimal amount = value.getAmount();
        if (amount != null) {
            value.setAmount(amount.abs());
        }
        super.changeValue(value);
    }

    @Override
    protected void onAmountChanged(boolean refreshAmount) {
        super.onAmountChanged(refreshAmount);
        tvAmount.setText(viewAmount);
        // The unit is always "%", whatever the value's currency.
        tvUnit.setText("%");
    }

    @Override
    public void onEntered(GeneralKeypadView.KeypadMode mode) {
        super.onEntered(mode);
        // Runs the sign-dropping changeValue on the freshly loaded value, which also refreshes
        // viewAmount and both labels.
        changeValue(getValue());
    }

    @Override
    public void onExited(GeneralKeypadView.KeypadMode mode) {
        super.onExited(mode);
        KeypadBudgetValue value = getValue();
        // The committed amount is never negative, and null becomes zero.
        value.setAmount(value.getAmount() == null ? BigDecimal.ZERO : value.getAmount().abs());
        value.setBudgetType(BudgetType.PERCENT);
        getKeypadView().changeValue(value);
    }
}
