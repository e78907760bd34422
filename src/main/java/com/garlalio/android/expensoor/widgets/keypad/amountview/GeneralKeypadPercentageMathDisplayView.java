/*
 * Computes a percentage of the amount shown when the mode is entered. That amount is frozen as the
 * base, and the keys edit a separate percent text. The plus and minus buttons set whether the
 * share is added or taken off. NEXT, labelled "=" while this display is shown, writes base plus or
 * minus the share into the value, commits it to the keypad and returns to the default mode.
 */
package com.garlalio.android.expensoor.widgets.keypad.amountview;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.utils.NumberHelper;
import com.garlalio.android.expensoor.widgets.keypad.KeypadViewSettings;
import com.garlalio.android.expensoor.widgets.keypad.keypadview.GeneralKeypadView;
import com.garlalio.android.expensoor.widgets.keypad.value.KeypadAmountValue;

import java.math.BigDecimal;
import java.text.ParseException;

/**
 * Percentage mode: the amount shown when the mode opens is the base, the keys type a percentage,
 * the +/- keys pick the direction and "=" makes the amount the base plus or minus that share.
 */
public class GeneralKeypadPercentageMathDisplayView extends GeneralKeypadAbstractDisplayView<KeypadAmountValue> {

    private static final BigDecimal HUNDRED = new BigDecimal(100);

    private final TextView tvPercents;
    private final TextView tvBase;
    /**
     * Set in onEntered; typing never changes it.
     */
    private BigDecimal baseAmount = BigDecimal.ZERO;
    private String percentText = "0";
    /**
     * Not reset in onEntered, so the chosen direction carries over to the next visit, matching the
     * buttons' selection.
     */
    private boolean subtract;

    public GeneralKeypadPercentageMathDisplayView(Context context, GeneralKeypadView keypadView, KeypadViewSettings data) {
        super(context, keypadView, data);
        tvPercents = lDisplayView.findViewById(R.id.tvPercentageExpressionPercents);
        tvBase = lDisplayView.findViewById(R.id.tvPercentageExpressionBase);
        Button btPlus = lDisplayView.findViewById(R.id.keypad_percPlus);
        Button btMinus = lDisplayView.findViewById(R.id.keypad_percMinus);
        btPlus.setOnClickListener(v -> {
            subtract = false;
            btPlus.setSelected(true);
            btMinus.setSelected(false);
        });
        btMinus.setOnClickListener(v -> {
            subtract = true;
            btPlus.setSelected(false);
            btMinus.setSelected(true);
        });
        // Matches the initial false of subtract.
        btPlus.setSelected(true);
    }

    @Override
    protected GeneralKeypadAbstractDisplayView inflateView() {
        return (GeneralKeypadAbstractDisplayView) inflate(getContext(), R.layout.keypad_display_amount_percentage_math, this);
    }

    @Override
    public void onEntered(GeneralKeypadView.KeypadMode mode) {
        super.onEntered(mode);
        ((GeneralKeypadView) getKeypadView()).setNextButtonLabel("=");
        BigDecimal amount = getValue().getAmount();
        // A null amount gives a base of zero, so the result is zero as well.
        baseAmount = amount == null ? BigDecimal.ZERO : amount;
        tvBase.setText(formatAmount(baseAmount));
        // Each entry starts a new percentage.
        changePercent("0");
    }

    @Override
    public boolean onKeyPressed(KeypadKey key, boolean quickButtonPressed) {
        String separator = numberFormatter.getDecimalSeparatorAsString();
        switch (key) {
            case NEXT:
                // Returns false so the keypad does not end the input; exitView switches to the
                // default display, which reloads the committed value in its onEntered.
                applyPercent();
                exitView();
                return false;
            case BACKSPACE:
                // A long press or a single character resets the percent to "0".
                changePercent(quickButtonPressed || percentText.length() <= 1 ? "0" : percentText.substring(0, percentText.length() - 1));
                return quickButtonPressed;
            case DECIMAL:
                // There is no fraction limit here: the separator may be typed once, and the digits
                // after it are not capped.
                if (!percentText.contains(separator)) {
                    changePercent(percentText + separator);
                }
                return false;
            // MINUS and any other key are ignored; the direction comes only from the buttons.
            default:
                return false;
        }
    }

    @Override
    public void onNumberPressed(int number) {
        // A lone "0" is replaced by the first digit; there is no length cap.
        changePercent(percentText.equals("0") ? String.valueOf(number) : percentText + number);
    }

    private void changePercent(String text) {
        percentText = text;
        tvPercents.setText(text);
    }

    /** base * (1 +/- percent / 100) becomes the keypad's amount. */
    private void applyPercent() {
        BigDecimal percent;
        try {
            // If the percent text cannot be parsed, the percent is taken as zero and the amount
            // stays at the base.
            percent = numberFormatter.parse(percentText);
        } catch (ParseException e) {
            percent = BigDecimal.ZERO;
        }
        // E.g. base 200 and percent 15 give share = 200 * 15 / 100 = 30, so the result is 230 with
        // plus or 170 with minus.
        BigDecimal share = NumberHelper.divide(baseAmount.multiply(percent), HUNDRED);
        KeypadAmountValue value = getValue();
        value.setAmount(subtract ? baseAmount.subtract(share) : baseAmount.add(share));
        getKeypadView().changeValue(value);
    }
}
