/*
 * Turns touch gestures into cursor moves on an IndicatorDynamic. A press schedules a long-press
 * task; once it runs, the cursor fades in and slides from the middle to the finger, later scrolls
 * move it, and a fling nudges it sideways. The gesture callbacks and the long-press task share the
 * pressed flag and the last down x. Every path checks that indicator is not null before using it,
 * so the indicator can be attached after construction.
 */
package com.garlalio.android.expensoor.widgets.overviewChart;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.click.DrawerTouchHandler;

/**
 * The touch layer over a chart: a long press shows the cursor (indicator) at the finger, moving
 * the finger moves it, and lifting the finger hides it again.
 */
public class OverviewChart extends View {
    public IndicatorDynamic indicator;
    public final GestureDetector gestureDetector;
    public boolean pressed;
    public boolean touchActive;
    /**
     * 1 after a rightward fling, -1 after any other fling, and 0 before the first one.
     */
    public int swipeDirection;
    public final ValueAnimator pressAnimator;
    public final ValueAnimator translateAnimator;
    public final ValueAnimator forwardAnimator;
    public final ValueAnimator backwardAnimator;
    public final Runnable longPressRunnable;
    private float downX;

    public OverviewChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        pressAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(150);
        // Fades the cursor in by driving its visibility from 0 to 1 over 150 ms.
        pressAnimator.addUpdateListener(a -> {
            if (indicator != null) {
                indicator.visibility = (Float) a.getAnimatedValue();
                indicator.invalidate();
            }
        });
        // The 0.5 to 0.5 values are placeholders; each long press replaces them with a slide from
        // the centre to the finger's share.
        translateAnimator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("Translate", 0.5f, 0.5f)).setDuration(150);
        translateAnimator.addUpdateListener(a -> {
            if (indicator != null) {
                indicator.highlight((Float) a.getAnimatedValue("Translate"));
            }
        });
        forwardAnimator = nudge(1);
        backwardAnimator = nudge(-1);
        longPressRunnable = () -> {
            pressed = true;
            pressAnimator.start();
            translateAnimator.setValues(PropertyValuesHolder.ofFloat("Translate", 0.5f, downX / Math.max(getWidth(), 1)));
            translateAnimator.start();
            highlightAt(downX);
            touchActive = true;
        };
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                downX = e.getX();
                // Removing any pending task first keeps a new press from stacking a second long
                // press.
                removeCallbacks(longPressRunnable);
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (pressed) {
                    highlightAt(e2.getX());
                } else {
                    // A scroll before the long press fires cancels it, so an ordinary drag never
                    // shows the cursor. Returning pressed claims scrolls only once the cursor is
                    // up.
                    removeCallbacks(longPressRunnable);
                }
                return pressed;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (pressed) {
                    // A horizontal velocity of exactly zero counts as backward.
                    swipeDirection = velocityX > 0 ? 1 : -1;
                    (swipeDirection == 1 ? forwardAnimator : backwardAnimator).start();
                }
                return pressed;
            }
        });
        setClickable(true);
        setOnTouchListener(new DrawerTouchHandler(this, 3));
    }

    /** A short slide of the cursor in a swipe's direction. */
    private ValueAnimator nudge(int direction) {
        // Shifts the indicator's translationX by up to 5% of the width, for example 20 px on a 400
        // px view.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, direction * 0.05f).setDuration(150);
        animator.addUpdateListener(a -> {
            if (indicator != null) {
                indicator.setTranslationX((Float) a.getAnimatedValue() * getWidth());
            }
        });
        return animator;
    }

    /** Moves the cursor to the column under x. */
    public void highlightAt(float x) {
        if (indicator != null) {
            // Dividing by at least 1 avoids a division by zero before layout. An x of 100 on a 400
            // px view highlights share 0.25.
            indicator.highlight(x / Math.max(getWidth(), 1));
        }
    }
}
