/*
 * Turns a fling into a swipe direction. A fling that is mostly vertical is left unconsumed. A
 * mostly horizontal one goes to the helper's settleRunnable, cast to SwipeCallback, as Gravity.END
 * for positive x velocity and Gravity.START otherwise.
 */
package app.sheet;

import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;

/** Turns horizontal flings into swipes for the helper's SwipeCallback. */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final SettleHelper helper;

    public GestureListener(SettleHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // GestureDetector passes a fling on only after it has consumed the gesture's down event.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Equal speeds on both axes count as vertical.
        if (Math.abs(velocityX) <= Math.abs(velocityY)) {
            return false;
        }
        ((SwipeCallback) helper.settleRunnable).onSwipe(velocityX > 0 ? Gravity.END : Gravity.START);
        return true;
    }
}
