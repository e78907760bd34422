package z3;

import android.view.View;

/**
 * Listener of a view animation: a at its start, b at its end, e when cancelled.
 */
public interface a1_2 {
    default void a() {
    }

    void b(View view);

    default void e() {
    }
}
