/*
 * Raises or lowers a base amount by a typed percentage. onKeypadAttached saves the item's amount
 * as baseAmount with its formatted text and resets the operand to "0"; typed digits change the
 * item's amount, and onValueChanged mirrors the text into operandText. refresh replaces the amount
 * with the base scaled up or down according to operator, and SignToggleListener switches operator
 * or nudges the amount through setOperation and adjustAmount.
 */
package app.ui.keypad;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.items.ItemBase;

import com.google.android.gms.internal.play_billing.r1_2;
import com.garlalio.android.expensoor.R;

import app.keypad.KeypadMode;
import app.keypad.KeypadView;
import app.util.ErrorCodeMapper;

import java.math.BigDecimal;

public final class PercentageDisplay extends DecimalInputView {

    public BigDecimal baseAmount;
    public String baseText;
    public Animation baseInAnimation;
    public TextView baseLabel;
    public LinearLayout operatorRow;
    public String operator;
    public TextView operandLabel;
    public String operandText;
    public Animation percentageInAnimation;
    public Animation percentageOutAnimation;
    public Animation valueInAnimation;
    public LinearLayout valueRow;

    private BigDecimal getBaseAmount() {
        return baseAmount;
    }

    public PercentageDisplay(Context context, KeypadView view) {
        super(context, view);
    }

    /**
     * Adds i to the current amount and clamps results below zero to zero, e.g. amount 0 with i =
     * -1 gives -1, compareTo returns -1 and 0 is stored; the item is then set back through
     * setValue.
     */
    public static void adjustAmount(PercentageDisplay display, int i) {
        BigDecimal add = ((ItemBase) display.getValue()).amount.add(new BigDecimal(i));
        BigDecimal bigDecimal = BigDecimal.ZERO;
        if (-1 == add.compareTo(bigDecimal)) {
            add = bigDecimal;
        }
        ItemBase value = (ItemBase) display.getValue();
        value.amount = add;
        display.setValue(value);
    }

    @Override
    public DecimalInputView createView() {
        return (DecimalInputView) View.inflate(getContext(), R.layout.keypad_display_amount_percentage_math,
                this);
    }

    @Override
    public void onKeypadAttached(KeypadMode mode) {
        ((KeypadView) getKeypadView()).setNextButtonLabel("=");

        baseAmount = ((ItemBase) getValue()).amount;
        baseText = decimalFormat.formatWithDigits(getBaseAmount(), 15, 8);

        // Keeps the current operator and starts the operand at "0".
        setOperation(operator, "0");

        operatorRow.startAnimation(baseInAnimation);
        valueRow.startAnimation(valueInAnimation);
    }

    @Override
    public void refresh() {
        ItemBase item = (ItemBase) getValue();
        // Only "+" scales up; any other operator scales down, multiplying the base by one minus
        // r1_2.M of the typed amount and 100.
        if (operator.equals("+")) {
            item.amount = getBaseAmount().multiply(BigDecimal.ONE.add(r1_2.M(((ItemBase) getValue()).amount, new BigDecimal(100))));
        } else {
            item.amount = getBaseAmount().multiply(BigDecimal.ONE.subtract(r1_2.M(((ItemBase) getValue()).amount, new BigDecimal(100))));
        }
        getKeypadView().applyValue(item);
        operatorRow.startAnimation(percentageInAnimation);
        valueRow.startAnimation(percentageOutAnimation);
    }

    @Override
    public void onValueChanged() {
        // Re-renders only when the shown text differs from the stored operand.
        if (!operandText.equals(text)) {
            setOperation(operator, text);
        }
    }

    @Override
    public boolean handleKey(int i, boolean longClick) {
        // Every key except the one mapped to ordinal 1 goes to the superclass and returns true;
        // that key returns the keypad to default mode and returns false.
        if (ErrorCodeMapper.ordinal(i) != 1) {
            super.handleKey(i, longClick);
            return true;
        }
        ((KeypadView) getKeypadView()).setMode(KeypadMode.MODE_DEFAULT);
        return false;
    }

    public void setOperation(String operator, String operand) {
        this.operator = operator;
        this.operandText = operand;
        updateText(operand);
        // The labels are filled crosswise: operandLabel shows the base text with the operator, and
        // baseLabel shows the operand.
        operandLabel.setText(baseText + " " + this.operator + " ");
        baseLabel.setText(operandText);
    }
}
