package animation;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

import behavior.AnimationListener;

/** Receives the start, cancel and end of a view animation (AnimationListener kind 4). */
public interface ViewAnimator {
    void start();

    void cancel();

    void end(View view);

    /** Fades view from one alpha to another and reports to listener when it is not null. */
    static ObjectAnimator animateAlpha(View view, float from, float to, long duration, long delay, TimeInterpolator interpolator, ViewAnimator listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, from, to);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        if (listener != null) {
            animator.addListener(new AnimationListener(4, listener, view));
        }
        animator.start();
        return animator;
    }
}
