/*
 * Toggles the owner's overlay around an animation: mode 0 makes it visible when the animation
 * starts and any other mode hides it when the animation ends, so one class serves both the showing
 * and the hiding animation.
 */
package app.ui.keypad;

import android.view.View;
import android.view.animation.Animation;

public final class DisplayAnimationListener implements Animation.AnimationListener {
    /**
     * Chooses which callback acts: 0 acts at start, any other value at end.
     */
    public final int mode;
    public final KeypadDefaultMode owner;

    public DisplayAnimationListener(KeypadDefaultMode owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        int mode = this.mode;
        KeypadDefaultMode keypadDefaultMode = this.owner;

        switch (mode) {
            case 0:
                break;
            default:
                // INVISIBLE keeps the overlay's space in the layout, unlike GONE.
                keypadDefaultMode.overlay.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        int mode = this.mode;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        int mode = this.mode;
        KeypadDefaultMode keypadDefaultMode = this.owner;

        switch (mode) {
            case 0:
                keypadDefaultMode.overlay.setVisibility(View.VISIBLE);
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
}
