/*
 * Specializes the general keypad for entering budget limits. The two action buttons are relabelled
 * for an income-relative amount and a percentage of income. When the keypad mode changes, the mode
 * is mapped onto the budget type of the current value, which is then pushed back through
 * changeValue.
 */
package com.garlalio.android.expensoor.widgets.keypad.keypadview;

import android.content.Context;
import android.util.TypedValue;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.model.budget.BudgetType;
import com.garlalio.android.expensoor.widgets.keypad.KeypadViewSettings;
import com.garlalio.android.expensoor.widgets.keypad.value.KeypadBudgetValue;

public class BudgetLimitKeypad extends GeneralKeypadView {

    public BudgetLimitKeypad(Context context, KeypadViewSettings data) {
        super(context, data);
        keypadAction2.setText(getResources().getString(R.string.enter_amount_income) + "\n+ -");
        keypadAction3.setText(getResources().getString(R.string.enter_amount_percent_of_income, "%"));

        // Both labels get the same 14sp size, in scaled pixels that follow the user's font
        // setting.
        keypadAction2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        keypadAction3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    /**
     * Requires the current value to be a KeypadBudgetValue, or the cast throws. The mapping is
     * MODE_DEFAULT to REGULAR, MODE_ACTION1 to DELTA and MODE_ACTION2 to PERCENT. Any other mode
     * leaves the type unchanged, but changeValue is still called.
     */
    @Override
    protected void onViewChanged(KeypadMode show) {
        KeypadBudgetValue value = (KeypadBudgetValue) getValue();
        switch (show) {
            case MODE_DEFAULT:
                value.setBudgetType(BudgetType.REGULAR);
                break;
            case MODE_ACTION1:
                value.setBudgetType(BudgetType.DELTA);
                break;
            case MODE_ACTION2:
                value.setBudgetType(BudgetType.PERCENT);
                break;
        }
        changeValue(value);
    }
}
