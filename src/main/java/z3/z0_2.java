package z3;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * A view's property animation: d sets the listener, e starts and b cancels it.
 */
public final class z0_2 {
    public final ViewPropertyAnimatorCompat animator;

    public z0_2(View view) {
        this.animator = ViewCompat.animate(view);
    }

    public void b() {
        animator.cancel();
    }

    public void d(final a1_2 listener) {
        animator.setListener(listener == null ? null : new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {
                listener.a();
            }

            @Override
            public void onAnimationEnd(View view) {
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
