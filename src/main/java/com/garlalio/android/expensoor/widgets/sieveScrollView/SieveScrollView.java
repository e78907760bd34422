/*
 * A ScrollView that decides, for each touch, whether to take the gesture or leave it to a
 * SieveScrollChild under the finger. It looks only at the direct children of its first child,
 * which must be a ViewGroup. The isScrolling flag remembers that a child kept the gesture until
 * the matching up or cancel. It is itself a SieveScrollChild, so an enclosing sieve container can
 * ask whether it is scrolled away from the top.
 */
package com.garlalio.android.expensoor.widgets.sieveScrollView;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class SieveScrollView extends ScrollView implements SieveScrollChild {

    public static final String LOG_TAG = "SieveScrollView";
    private boolean isScrolling = false;

    public SieveScrollView(Context context) {
        super(context);
    }

    public SieveScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SieveScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        boolean intercept;

        // When a gesture ends, a gesture a child kept is released without interception, and any
        // other gesture gets ScrollView's normal handling.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            if (isScrolling) {
                isScrolling = false;
                intercept = false;
            } else {
                isScrolling = false;
                intercept = super.onInterceptTouchEvent(ev);
            }
        } else {
            float coordinateX = ev.getX();
            // Adds the scroll offset so that Y is in content coordinates, matching the children's
            // getTop values.
            float coordinateY = ev.getY() + super.getScrollY();

            intercept = true;
            boolean isSieveScrollChild = false;

            ViewGroup subView = ((ViewGroup)super.getChildAt(0));

            for (int x = 0; x < subView.getChildCount(); x++) {

                if (subView.getChildAt(x) instanceof SieveScrollChild) {
                    SieveScrollChild child = ((SieveScrollChild) subView.getChildAt(x));

                    if (child.getTop() < coordinateY && (child.getTop() + child.getHeight()) > coordinateY) {
                        isSieveScrollChild = true;
                        // isBelow gets the touch relative to the child's top edge, and true means
                        // the child keeps the touch.
                        if (!child.isBelow((int) coordinateX, (int) coordinateY - child.getTop())) {
                            intercept = true;
                        } else {
                            intercept = false;
                        }

                        if (intercept) {
                            //NO-OP
                        } else {
                            isScrolling = true;
                            // Stops at the first child that keeps the touch. Children that decline
                            // leave intercept true and the scan goes on.
                            break;
                        }
                    }
                }
            }

            // Once a child has claimed the gesture, every later move is left to it until up or
            // cancel, wherever the finger goes.
            if (action == MotionEvent.ACTION_MOVE && isScrolling) {
                intercept = false;
            }

            // Touches that are not over any sieve child fall back to the ordinary ScrollView
            // decision.
            if (!isSieveScrollChild) {
                intercept = super.onInterceptTouchEvent(ev);
            }
        }

        return intercept;
    }

    /**
     * Ignores the point and reports whether the view is scrolled away from the top: scrollY 0
     * gives false, scrollY 1 gives true.
     */
    @Override
    public boolean isBelow(float x, float y) {
        return super.getScrollY() > 0;

    }

}
