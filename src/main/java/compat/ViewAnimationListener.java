package compat;

import android.view.View;

/**
 * Listener of a view animation: a at its start, b at its end, e when cancelled.
 */
public interface ViewAnimationListener {
    default void a() {
    }

    void b(View view);

    default void e() {
    }
}
