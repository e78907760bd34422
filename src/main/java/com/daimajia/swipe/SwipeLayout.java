/*
 * Lets the user drag the last child left, up to the width of the first child, through a
 * ViewDragHelper that captures only that child. When the user lets go, the child settles fully
 * open or fully closed, and computeScroll drives that slide. Once the helper goes idle, listeners
 * hear onOpen or onClose only if the status differs from settledStatus. Both touch methods feed
 * events to the helper, and a tap on an open surface closes it.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;

/**
 * A row whose top (last) child slides left to show the child below it. The layouts that use it
 * give it two children; h holds what the row was bound to.
 */
public class SwipeLayout extends FrameLayout {
    /** The drag edge: the surface is pulled from the right. */
    public static final int H = 0;

    public enum Status { Middle, Open, Close }

    public final ArrayList h = new ArrayList();
    /** While open, a tap on the surface closes the row. */
    public boolean y = true;
    private final ViewDragHelper dragHelper;
    private final ArrayList<SwipeListener> swipeListeners = new ArrayList<>();
    /**
     * The last status reported to listeners. Because it starts at Close, settling back to closed
     * before the row was ever opened reports nothing.
     */
    private Status settledStatus = Status.Close;

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        swipeListeners.remove(listener);
    }

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == surface();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps left within [-bottomWidth, 0]. With a width of 120, a left of -200 becomes
                // -120 and a left of 30 becomes 0.
                return Math.max(-bottomWidth(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // With fewer than two children this range is 0, and the helper's slop check then
                // never starts a drag.
                return bottomWidth();
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // Any leftward fling opens the row and any rightward fling closes it. With no
                // velocity, a width of 120 and a left of -70, 70 > 60, so the row opens.
                boolean open = xvel < 0 || (xvel == 0 && -child.getLeft() > bottomWidth() / 2);
                dragHelper.settleCapturedViewAt(open ? -bottomWidth() : 0, 0);
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state != ViewDragHelper.STATE_IDLE) {
                    return;
                }
                Status status = getOpenStatus();
                if (status == settledStatus || status == Status.Middle) {
                    return;
                }
                settledStatus = status;
                // Loops over a copy, so listeners can add or remove listeners from inside their
                // callbacks.
                for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                    if (status == Status.Open) {
                        listener.onOpen(SwipeLayout.this);
                    } else {
                        listener.onClose(SwipeLayout.this);
                    }
                }
            }
        });
    }

    private View surface() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int bottomWidth() {
        // With only one child, that child is the surface itself, so there is nothing to reveal and
        // the width is 0.
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    public Status getOpenStatus() {
        View surface = surface();
        if (surface == null || surface.getLeft() == 0) {
            return Status.Close;
        }
        // With a width of 120, a left of -120 is Open and a left of -50 is Middle.
        return -surface.getLeft() >= bottomWidth() ? Status.Open : Status.Middle;
    }

    /** Whether the touch lies on the surface. */
    public boolean f(MotionEvent event) {
        View surface = surface();
        if (surface == null) {
            return false;
        }
        Rect bounds = new Rect();
        surface.getHitRect(bounds);
        // The hit rect is in this layout's coordinates, which are also the coordinates of the
        // event's x and y.
        return bounds.contains((int) event.getX(), (int) event.getY());
    }

    /** Closes the row. */
    public void b() {
        View surface = surface();
        // smoothSlideViewTo returns false when no motion is needed; otherwise computeScroll
        // carries out the slide.
        if (surface != null && dragHelper.smoothSlideViewTo(surface, 0, 0)) {
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Read before the event is processed, because an ACTION_UP ends the drag; this way a
        // released drag is not taken for a tap.
        boolean dragged = dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING;
        dragHelper.processTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && !dragged && y && getOpenStatus() == Status.Open && f(event)) {
            b();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Moves the surface one step and redraws, repeating until the settle finishes.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }
}
