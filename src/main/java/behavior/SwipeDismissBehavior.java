/*
 * Touch handling of the swipe-to-dismiss behaviour. An ACTION_DOWN decides whether the gesture
 * started inside the child; only such gestures reach the drag helper, which is created on first
 * use with a callback bound to this behavior. The setters pass values to the Material superclass
 * and keep copies that the callback reads.
 */
package behavior;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.customview.widget.ViewDragHelper;

import ui.ActivityTargetWrapper;

/**
 * Material's swipe-to-dismiss behaviour with its drag state kept here, where SwipeDismissCallback
 * reads it: a drag helper, the hide listener, the swipe direction and the alpha fade fractions.
 */
public class SwipeDismissBehavior<V extends View> extends com.google.android.material.behavior.SwipeDismissBehavior<V> {
    public ViewDragHelper a;
    public ActivityTargetWrapper b;
    public boolean c;
    public boolean d;
    public int e = SWIPE_DIRECTION_ANY;
    public float f = 0.0f;
    public float g = 0.5f;

    @Override
    public void setSwipeDirection(int direction) {
        super.setSwipeDirection(direction);
        e = direction;
    }

    @Override
    public void setStartAlphaSwipeDistance(float fraction) {
        super.setStartAlphaSwipeDistance(fraction);
        // Clamped to the range 0 to 1; for example 1.4 is stored as 1.0.
        f = Math.min(Math.max(0.0f, fraction), 1.0f);
    }

    @Override
    public void setEndAlphaSwipeDistance(float fraction) {
        super.setEndAlphaSwipeDistance(fraction);
        g = Math.min(Math.max(0.0f, fraction), 1.0f);
    }

    /**
     * Exposes canSwipeDismissView to the callback.
     */
    public boolean s(View child) {
        return canSwipeDismissView(child);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // Starts from whether the current gesture began inside the child. ACTION_UP and
        // ACTION_CANCEL clear c for the next gesture but still let this event through.
        boolean dispatch = c;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                c = parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY());
                dispatch = c;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                c = false;
                break;
        }
        if (!dispatch) {
            return false;
        }
        if (a == null) {
            // Created lazily on the first touch inside the child.
            a = ViewDragHelper.create(parent, new SwipeDismissCallback(this));
        }
        // While d is set, the behavior never intercepts.
        return !d && a.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (a == null) {
            // No helper exists until interception has seen a touch inside the child.
            return false;
        }
        // Moves are not fed to the helper while the callback asks the parent not to intercept.
        if (!d || event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            a.processTouchEvent(event);
        }
        // Once the helper exists, every event is consumed.
        return true;
    }

    @Override
    public int getDragState() {
        // Reports idle before any helper exists.
        return a != null ? a.getViewDragState() : ViewDragHelper.STATE_IDLE;
    }
}
