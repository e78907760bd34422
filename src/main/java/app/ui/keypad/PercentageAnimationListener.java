/*
 * Shows or hides the rows of a PercentageDisplay around its animations. Mode 0 shows the value row
 * when its animation starts and mode 1 hides it when its animation ends; mode 2 shows the operator
 * row at start and any other mode hides it at end, so each mode acts in one callback.
 */
package app.ui.keypad;

import android.view.View;
import android.view.animation.Animation;

public final class PercentageAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final PercentageDisplay owner;

    public PercentageAnimationListener(PercentageDisplay owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        int mode = this.mode;
        PercentageDisplay percentageDisplay = this.owner;

        // Modes 0 and 2 act only at start, so their end cases do nothing.
        switch (mode) {
            case 0:
                break;
            case 1:
                percentageDisplay.valueRow.setVisibility(View.INVISIBLE);
                break;
            case 2:
                break;
            default:
                // INVISIBLE hides the row but keeps its space, so the layout does not shift.
                percentageDisplay.operatorRow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        int mode = this.mode;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        int mode = this.mode;
        PercentageDisplay percentageDisplay = this.owner;

        switch (mode) {
            case 0:
                percentageDisplay.valueRow.setVisibility(View.VISIBLE);
                break;
            case 1:
                break;
            case 2:
                percentageDisplay.operatorRow.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    private void hookOne(Animation animation) {
    }

    private void hookTwo(Animation animation) {
    }

    private void hookThree(Animation animation) {
    }

    private void hookFour(Animation animation) {
    }

    private void hookFive(Animation animation) {
    }

    private void hookSix(Animation animation) {
    }

    private void hookSeven(Animation animation) {
    }

    private void hookEight(Animation animation) {
    }
}
