/*
 * Click listener that, for every index value, calls AmountMathDisplay.appendOperator with the
 * clicked view's id.
 */
package app.ui.keypad;

import android.view.View;

public final class KeypadClickListener implements View.OnClickListener {
    public final int index;
    public final AmountMathDisplay owner;


    public KeypadClickListener(AmountMathDisplay owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Every branch, the default included, makes the same call, so the result depends only on
        // the clicked view's id.
        switch (this.index) {
            case 0:
                AmountMathDisplay.appendOperator(this.owner, view.getId());
                break;
            case 1:
                AmountMathDisplay.appendOperator(this.owner, view.getId());
                break;
            case 2:
                AmountMathDisplay.appendOperator(this.owner, view.getId());
                break;
            default:
                AmountMathDisplay.appendOperator(this.owner, view.getId());
        }

    }
}
