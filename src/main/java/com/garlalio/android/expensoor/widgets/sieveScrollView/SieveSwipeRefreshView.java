/*
 * A SwipeRefreshLayout that asks the SieveScrollChild views under the finger before it lets a
 * pull-to-refresh start. It scans the direct children of each ViewGroup child. If the child hit
 * reports isBelow, the layout does not intercept. Otherwise the layout's own logic decides.
 * isScrolling only changes how the next up or cancel is handled.
 */
package com.garlalio.android.expensoor.widgets.sieveScrollView;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class SieveSwipeRefreshView extends SwipeRefreshLayout {

    public static final String LOG_TAG = "SieveSwipeRefreshView";
    private boolean isScrolling = false;

    public SieveSwipeRefreshView(Context context) {
        super(context);
    }

    public SieveSwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int action = MotionEventCompat.getActionMasked(ev);
        boolean intercept;

        // A gesture a child claimed ends without interception, and any other gesture is left to
        // SwipeRefreshLayout.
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
            // Adds this view's scroll offset so the Y value can be compared with the children's
            // getTop values.
            float coordinateY = ev.getY() + super.getScrollY();

            intercept = true;

            // Every ViewGroup child is scanned, so a match in a later child overwrites the result
            // from an earlier one.
            for(int z = 0; z < getChildCount(); z ++){
                if(getChildAt(z) instanceof ViewGroup) {
                    ViewGroup subView = ((ViewGroup) getChildAt(z));

                    for (int x = 0; x < subView.getChildCount(); x++) {

                        if (subView.getChildAt(x) instanceof SieveScrollChild) {
                            SieveScrollChild child = ((SieveScrollChild) subView.getChildAt(x));

                            if (child.getTop() < coordinateY && (child.getTop() + child.getHeight()) > coordinateY) {
                                if (!child.isBelow((int) coordinateX, (int) coordinateY - child.getTop())) {
                                    intercept = true;
                                } else {
                                    intercept = false;
                                }

                                if (intercept) {
                                    //NO-OP
                                } else {
                                    isScrolling = true;
                                }
                                // Leaves only the inner loop after the first child hit, whether or
                                // not it kept the touch.
                                break;
                            }
                        }
                    }
                }
            }

            // A true here only means no child claimed the touch, and SwipeRefreshLayout makes the
            // final call. Example: a SieveScrollView scrolled to 120 reports isBelow true, so
            // intercept is false and the refresh gesture is never started.
            if (intercept) {
                intercept = super.onInterceptTouchEvent(ev);
            }

        }

        return intercept;
    }
}
