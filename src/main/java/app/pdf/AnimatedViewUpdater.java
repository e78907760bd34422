/*
 * Animator update listener that writes the animator's current Integer value into a view on each
 * frame: mode 0 uses it as the background color, any other mode as the top padding.
 */
package app.pdf;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Animator update listener that applies the animated value to a view.
 */
public final class AnimatedViewUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final int mode;

    public AnimatedViewUpdater(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (mode) {
            case 0:
                int color = (Integer) animator.getAnimatedValue();
                view.setBackgroundColor(color);
                break;
            default:
                // Left, right and bottom padding are read back from the view, so only the top
                // changes; the animator must produce Integer values or the cast fails.
                view.setPadding(view.getPaddingLeft(),
                    (Integer) animator.getAnimatedValue(),
                    view.getPaddingRight(),
                    view.getPaddingBottom());
                break;
        }
    }
}
