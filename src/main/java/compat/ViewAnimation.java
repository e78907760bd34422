/*
 * Wraps the animator of one view and relays its start, end and cancel events to a listener.
 */
package compat;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * A view's property animation: d sets the listener, e starts and b cancels it.
 */
public final class ViewAnimation {
    public final ViewPropertyAnimatorCompat animator;

    public ViewAnimation(View view) {
        // ViewCompat.animate hands back the view's own animator, so calls through this wrapper act
        // on that view's animation.
        this.animator = ViewCompat.animate(view);
    }

    public void b() {
        animator.cancel();
    }

    /**
     * Replaces any earlier listener, and null clears it. It should be set before e, or the start
     * event is missed.
     */
    public void d(final ViewAnimationListener listener) {
        animator.setListener(listener == null ? null : new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {
                listener.a();
            }

            @Override
            public void onAnimationEnd(View view) {
                // Only the end event passes the view on. a and e have empty defaults, so a
                // listener only needs b.
                listener.b(view);
            }

            @Override
            public void onAnimationCancel(View view) {
                listener.e();
            }
        });
    }

    public void e() {
        animator.start();
    }
}
