/*
 * Applies touch behaviour chosen by kind: code 0 for drawer header pages, codes 1 and 2 handed to
 * DrawerTouchHandlerInternals, and any other code for an OverviewChart. The header branch stops
 * the enclosing DrawerLayout from intercepting from press until release and then passes the event
 * to the view itself. The chart branch feeds the gesture detector and, on release or cancel,
 * either reverses the press animations back to rest or removes a pending long-press callback.
 */
package app.click;

import android.animation.PropertyValuesHolder;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;


import com.garlalio.android.expensoor.widgets.overviewChart.IndicatorDynamic;
import com.garlalio.android.expensoor.widgets.overviewChart.OverviewChart;

import java.util.ArrayList;

public final class DrawerTouchHandler implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        final int kind = this.kind;
        final Object context = this.target;
        switch (kind) {
            default: {
                final OverviewChart chart = (OverviewChart) context;
                final IndicatorDynamic indicator = chart.indicator;
                // With no indicator or no entries, the chart consumes the touch and does nothing
                // else.
                if (indicator != null && !indicator.entries.isEmpty()) {
                    final int actionMasked = event.getActionMasked();
                    chart.gestureDetector.onTouchEvent(event);
                    // 1 and 3 are ACTION_UP and ACTION_CANCEL in MotionEvent.
                    if (actionMasked == 1 || actionMasked == 3) {
                        // When pressed is set, the press, translate and any swipe animators are
                        // reversed and the flag is cleared; otherwise only the pending long-press
                        // runnable is removed.
                        if (chart.pressed) {
                            chart.pressed = false;
                            chart.pressAnimator.reverse();
                            for (final PropertyValuesHolder prop : chart.translateAnimator.getValues()) {
                                if (prop.getPropertyName().equals("Translate")) {
                                    // Retargets the Translate values from 0.5 to the lift point as
                                    // a fraction of chart width, so the reverse runs from the
                                    // finger back to 0.5; raw x 810 on a 1080-pixel chart gives
                                    // 0.75 to 0.5.
                                    prop.setFloatValues(0.5f, event.getRawX() / (float) chart.getWidth());
                                }
                            }
                            chart.translateAnimator.reverse();
                            // swipeDirection 1 or -1 picks which swipe animator to reverse, and it
                            // is reset to 0 afterwards.
                            final int j = chart.swipeDirection;
                            if (j == 1) {
                                chart.forwardAnimator.reverse();
                            } else if (j == -1) {
                                chart.backwardAnimator.reverse();
                            }
                            chart.swipeDirection = 0;
                        } else {
                            chart.removeCallbacks(chart.longPressRunnable);
                        }
                    }
                    // Returning false leaves the event unconsumed, so the view's own touch
                    // handling still sees it.
                    return false;
                }
                return true;
            }
            case 1:
            case 2:
                return DrawerTouchHandlerInternals.onTouch(this, view, event);
            case 0: {
                final DrawerHeaderPagerAdapter t = (DrawerHeaderPagerAdapter) context;
                final int action2 = event.getAction();
                // Compares getAction() with 0 (ACTION_DOWN) and 1 (ACTION_UP); any other action
                // leaves the drawer's interception setting unchanged.
                if (action2 != 0) {
                    if (action2 == 1) {
                        t.drawerLayout.requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    // From the press on, the DrawerLayout may not intercept, so the gesture stays
                    // with the header view until release.
                    t.drawerLayout.requestDisallowInterceptTouchEvent(true);
                }
                // The event is forwarded to the view by hand and true is returned, so the view
                // handles it once.
                view.onTouchEvent(event);
                return true;
            }
        }
    }

    public DrawerTouchHandler(final Object target, final int n) {
        this.kind = n;
        this.target = target;
    }
}
