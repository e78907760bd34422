/*
 * Edits a budget limit as an offset from the income. The amount is typed unsigned, while
 * form.minus holds the sign, shown as "+" or "-" next to the amount and the currency symbol.
 * changeValue splits an incoming signed amount into that flag and its absolute value. onExited
 * joins them again and commits the value to the keypad as a DELTA budget.
 */
package com.garlalio.android.expensoor.widgets.keypad.amountview;

import android.content.Context;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.model.budget.BudgetType;
import com.garlalio.android.expensoor.widgets.keypad.KeypadViewSettings;
import com.garlalio.android.expensoor.widgets.keypad.keypadview.GeneralKeypadView;
import com.garlalio.android.expensoor.widgets.keypad.value.KeypadBudgetValue;

import java.math.BigDecimal;

/**
 * Keypad display for a budget limit given as the income plus or minus an amount (a DELTA budget):
 * the + and - buttons choose the sign, the keys the amount.
 */
public class GeneralKeypadPlusMinusIncomeDisplayView extends GeneralKeypadAbstractDisplayView<KeypadBudgetValue> {

    /** The display's state: whether the amount is taken off the income. */
    public static class Form {
        /**
         * false means the amount is added to the income.
         */
        public final ObservableBoolean minus = new ObservableBoolean();
    }

    private final Form form = new Form();
    private final TextView tvAmount;
    private final TextView tvCurrency;
    private final TextView tvSign;

    public GeneralKeypadPlusMinusIncomeDisplayView(Context context, GeneralKeypadView keypadView, KeypadViewSettings data) {
        super(context, keypadView, data);
        tvAmount = lDisplayView.findViewById(R.id.tvKeypadAmount);
        tvCurrency = lDisplayView.findViewById(R.id.tvKeypadCurrency);
        tvSign = lDisplayView.findViewById(R.id.tvSign);
        lDisplayView.findViewById(R.id.bPlus).setOnClickListener(v -> setMinus(false));
        lDisplayView.findViewById(R.id.bMinus).setOnClickListener(v -> setMinus(true));
    }

    @Override
    protected GeneralKeypadAbstractDisplayView inflateView() {
        return (GeneralKeypadPlusMinusIncomeDisplayView) inflate(getContext(), R.layout.keypad_display_amount_plus_minus_income, this);
    }

    private void setMinus(boolean minus) {
        form.minus.set(minus);
        // Redraws so the sign label follows the button; the amount text is unchanged.
        onAmountChanged(false);
    }

    @Override
    public void changeValue(KeypadBudgetValue value) {
        BigDecimal amount = value.getAmount();
        // The sign is read from the incoming amount before it is made absolute: -50 sets minus and
        // shows 50, while null or 0 sets plus.
        form.minus.set(amount != null && amount.signum() < 0);
        if (amount != null) {
            value.setAmount(amount.abs());
        }
        super.changeValue(value);
    }

    @Override
    protected void onAmountChanged(boolean refreshAmount) {
        super.onAmountChanged(refreshAmount);
        tvAmount.setText(viewAmount);
        tvSign.setText(form.minus.get() ? "-" : "+");
        // The currency symbol is looked up by the currency's code, and only when a currency is
        // set; otherwise the previous text remains.
        if (getValue().getEntityCurrency() != null) {
            tvCurrency.setText(getCurrencyList().getCurrency(getValue().getEntityCurrency().getCode()).getSymbol());
        }
    }

    @Override
    public void onEntered(GeneralKeypadView.KeypadMode mode) {
        super.onEntered(mode);
        // Re-splits the freshly loaded value into sign and amount.
        changeValue(getValue());
    }

    @Override
    public void onExited(GeneralKeypadView.KeypadMode mode) {
        super.onExited(mode);
        KeypadBudgetValue value = getValue();
        // Only form.minus decides the sign, and any sign in the stored amount, including one typed
        // with the MINUS key, is dropped; e.g. 50 with minus set commits -50, and null commits 0.
        BigDecimal amount = value.getAmount() == null ? BigDecimal.ZERO : value.getAmount().abs();
        value.setAmount(form.minus.get() ? amount.negate() : amount);
        value.setBudgetType(BudgetType.DELTA);
        getKeypadView().changeValue(value);
    }
}
