/*
 * Handles touches for a DrawerTouchHandler by its kind, reading its target as a NestedScrollView
 * for kind 1 or a PopupHolder for kind 2. Every path returns false, so the event is never consumed
 * here and the touched view still handles it.
 */
package app.click;

// Kinds 1 and 2 of DrawerTouchHandler: the nested scroll view that forwards its touches and the
// popup whose touches are watched. Moved here from DrawerTouchHandler, which hands them on.

import android.animation.PropertyValuesHolder;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import app.ui.popup.PopupDismissRunnable;
import app.ui.popup.PopupHolder;
import com.garlalio.android.expensoor.widgets.overviewChart.IndicatorDynamic;
import com.garlalio.android.expensoor.widgets.overviewChart.OverviewChart;
import com.garlalio.android.expensoor.widgets.sieveScrollView.NestedScrollView;
import java.util.ArrayList;

final class DrawerTouchHandlerInternals {

    static boolean onTouch(DrawerTouchHandler handler, final View view, final MotionEvent event) {
        final int kind = handler.kind;
        final Object context = handler.target;
        switch (kind) {
            case 1: {
                // Passes the event to each registered listener in list order and ignores what they
                // return. The size is read once before the loop, so a listener added during the
                // loop is not called.
                final ArrayList list = ((NestedScrollView) context).touchListeners;
                final int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((View.OnTouchListener) list.get(i)).onTouch(view, event);
                }
                return false;
            }
            case 2: {
                final PopupHolder context3 = (PopupHolder) context;
                final PopupDismissRunnable c2 = context3.resizeRunnable;
                final Handler g = context3.handler;
                final PopupWindow window = context3.popup;
                final int action = event.getAction();
                final int n = (int)event.getX();
                final int n2 = (int)event.getY();
                // Action 0 is ACTION_DOWN. A press inside the showing popup's bounds, e.g. (10, 5)
                // in a 200 by 100 window, posts the runnable to run in 250 ms. A press at x = -3
                // or x = 200 falls outside, so nothing is posted.
                if (action == 0 && window != null && window.isShowing() && n >= 0 && n < window.getWidth() && n2 >= 0 && n2 < window.getHeight()) {
                    g.postDelayed(c2, 250L);
                    return false;
                }
                // Action 1 is ACTION_UP, which removes the pending runnable, so releasing within
                // 250 ms of the press keeps it from running.
                if (action == 1) {
                    g.removeCallbacks(c2);
                }
                return false;
            }
        }
        return false;
    }
}
