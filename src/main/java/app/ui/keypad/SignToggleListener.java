/*
 * Handles the percentage display's "-" control (mode 0) and "+" control (other modes). Pressing
 * the sign already selected nudges the amount by one through adjustAmount, which clamps at zero,
 * while pressing the other sign switches the operator and keeps the typed operand.
 */
package app.ui.keypad;

import android.view.View;

public final class SignToggleListener implements View.OnClickListener {
    public final int mode;
    public final PercentageDisplay owner;

    public SignToggleListener(PercentageDisplay owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int mode = this.mode;
        PercentageDisplay percentageDisplay = this.owner;

        switch (mode) {
            case 0: {
                if (percentageDisplay.operator.equals("-")) {
                    PercentageDisplay.adjustAmount(percentageDisplay, -1);
                } else {
                    percentageDisplay.setOperation("-", percentageDisplay.operandText);
                }
                break;
            }
            default: {
                if (percentageDisplay.operator.equals("+")) {
                    PercentageDisplay.adjustAmount(percentageDisplay, 1);
                } else {
                    percentageDisplay.setOperation("+", percentageDisplay.operandText);
                }
                break;
            }
        }
    }
}
