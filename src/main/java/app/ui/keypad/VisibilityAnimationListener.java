/*
 * Animation listener whose index chooses the effect: 0 shows owner.layout when the animation
 * starts and 1 hides it when it ends, while 2 shows subtitleText at the start and any other index
 * hides it at the end.
 */
package app.ui.keypad;

import android.view.animation.Animation;

public final class VisibilityAnimationListener implements Animation.AnimationListener {
    public final int index;
    public final AmountMathDisplay owner;


    public VisibilityAnimationListener(AmountMathDisplay owner, int index) {
        this.index = index;
        this.owner = owner;
    }


    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.index) {
            case 0:
                return;
            case 1:
                // 4 is View.INVISIBLE, so the layout keeps its space while hidden.
                this.owner.layout.setVisibility(4);
                return;
            case 2:
                return;
            default:
                this.owner.subtitleText.setVisibility(4);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Repeats change nothing for any index.
        int current = this.index;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (this.index) {
            case 0:
                // 0 is View.VISIBLE.
                this.owner.layout.setVisibility(0);
                return;
            case 1:
                return;
            case 2:
                this.owner.subtitleText.setVisibility(0);
                return;
            default:
        }
    }
}
