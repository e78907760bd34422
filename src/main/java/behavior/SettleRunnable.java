/*
 * Posted on the view's animation frames. While the behavior's drag helper still moves the view it
 * posts itself again. Once settling ends, the hide listener is called, but only for a dismiss.
 */
package behavior;

import android.view.View;

/** Keeps a released swipe-dismissed view settling frame by frame, then reports it hidden. */
public final class SettleRunnable implements Runnable {
    public final SwipeDismissBehavior behavior;
    public final View view;
    public final boolean dismiss;
    public final int kind;

    public SettleRunnable(SwipeDismissBehavior behavior, View view, boolean dismiss, int kind) {
        this.behavior = behavior;
        this.view = view;
        this.dismiss = dismiss;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (behavior.a != null && behavior.a.continueSettling(true)) {
            view.postOnAnimation(this);
        } else if (dismiss && behavior.b != null) {
            behavior.b.onViewHidden(view);
        }
    }
}
