/*
 * Lets a view be dragged horizontally, fades it with distance and decides on release whether it is
 * dismissed or returned. onViewCaptured records the pointer and the starting left edge, and every
 * later measurement is taken from that edge. The value of behavior.e limits the drag direction and
 * also decides which flings dismiss. behavior.f and behavior.g, as fractions of the width, set
 * where the fade begins and ends. On release the target position goes to behavior.a for settling,
 * and a SettleRunnable continues the work on animation frames. Drag-state changes cancel or
 * reactivate a DataLoader token belonging to the listener.
 */
package behavior;

import android.view.View;
import android.view.ViewParent;

import app.core.DataLoader;

import ui.ActivityTargetWrapper;

import swipe.SwipeTarget;
import swipe.SwipeToken;

import drag.DragCallback;

public final class SwipeDismissCallback extends DragCallback {
    /**
     * A value of -1 means no pointer holds the view, so tryCaptureView accepts any pointer.
     * Otherwise it accepts only the recorded one.
     */
    public int activePointerId;
    /**
     * This is the child's left edge at capture, and clamping, fading and dismissal are all
     * measured from it.
     */
    public int startX;
    public final SwipeDismissBehavior behavior;

    public SwipeDismissCallback(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
        this.activePointerId = -1;
    }

    @Override  // drag.DragCallback
    public final int clampViewPositionHorizontal(View child, int left) {
        int maxLeft;
        int minLeft;
        // Layout direction 1 is right-to-left, which mirrors the one-sided ranges.
        boolean rtl = child.getLayoutDirection() == 1;
        int startAlphaSwipeDistance = this.behavior.e;
        // Take width 300 and startX 0. With behavior.e at 0, left stays in 0..300 for LTR and in
        // -300..0 for RTL. A value of 1 gives the mirror of that, and 2 or any other value allows
        // -300..300.
        if(startAlphaSwipeDistance == 0) {
            if(rtl) {
                minLeft = this.startX - child.getWidth();
                maxLeft = this.startX;
            }
            else {
                minLeft = this.startX;
                maxLeft = child.getWidth() + minLeft;
            }
        }
        else {
            switch(startAlphaSwipeDistance) {
                case 1: {
                    if(rtl) {
                        minLeft = this.startX;
                        maxLeft = child.getWidth() + minLeft;
                    }
                    else {
                        minLeft = this.startX - child.getWidth();
                        maxLeft = this.startX;
                    }
                    break;
                }
                case 2: {
                    minLeft = this.startX - child.getWidth();
                    maxLeft = this.startX + child.getWidth();
                    break;
                }
                default: {
                    minLeft = this.startX - child.getWidth();
                    maxLeft = this.startX + child.getWidth();
                }
            }
        }
        return Math.min(Math.max(minLeft, left), maxLeft);
    }

    @Override  // drag.DragCallback
    public final int clampViewPositionVertical(View child, int top, int dy) {
        // Returning the current top keeps the child from moving vertically.
        return child.getTop();
    }

    @Override  // drag.DragCallback
    public final int getViewHorizontalDragRange(View child) {
        return child.getWidth();
    }

    @Override  // drag.DragCallback
    public final void onViewCaptured(View capturedChild, int activePointerId) {
        this.activePointerId = activePointerId;
        this.startX = capturedChild.getLeft();
        ViewParent parent = capturedChild.getParent();
        if(parent != null) {
            // behavior.d is true only while the disallow-intercept request is being sent, and it
            // is cleared right after.
            this.behavior.d = true;
            parent.requestDisallowInterceptTouchEvent(true);
            this.behavior.d = false;
        }
    }

    @Override  // drag.DragCallback
    public final void onViewDragStateChanged(int state) {
        ActivityTargetWrapper listener = this.behavior.b;
        if(listener != null) {
            SwipeToken token = ((SwipeTarget) listener.target).token;
            // State 0 reactivates the token, while states 1 and 2 cancel it. Other states, or a
            // missing listener, change nothing.
            if (state != 0) {
                switch (state) {
                    case 1: {
                        DataLoader.getInstance().cancel(token);
                        break;
                    }
                    case 2: {
                        DataLoader.getInstance().cancel(token);
                        break;
                    }
                }
            } else {
                DataLoader.getInstance().reactivate(token);
            }
        }
    }

    @Override  // drag.DragCallback
    public final void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
        // Take width 200 with f at 0.1 and g at 0.6. The child stays opaque up to 20 px and is
        // fully transparent from 120 px. At 70 px the alpha is 1 - 50/100 = 0.5.
        float alphaStartSwipeDistance = ((float)child.getWidth()) * this.behavior.f;
        float alphaEndSwipeDistance = ((float)child.getWidth()) * this.behavior.g;
        float distance = (float)Math.abs(left - this.startX);
        if(distance <= alphaStartSwipeDistance) {
            child.setAlpha(1.0f);
        }
        else if(distance >= alphaEndSwipeDistance) {
            child.setAlpha(0.0f);
        }
        else {
            child.setAlpha(Math.min(Math.max(0.0f, 1.0f - (distance - alphaStartSwipeDistance) / (alphaEndSwipeDistance - alphaStartSwipeDistance)), 1.0f));
        }
    }

    @Override  // drag.DragCallback
    public final void onViewReleased(View child, float xvel, float yvel) {
        boolean dismiss;
        this.activePointerId = -1;
        int width = child.getWidth();
        // A fling dismisses when it points along the allowed swipe direction;
        // a release without velocity dismisses once past half the width.
        if(xvel != 0.0f) {
            boolean rtl = child.getLayoutDirection() == 1;
            int swipeDirection = this.behavior.e;
            // A fling with behavior.e at 2 always dismisses. Values 0 and 1 dismiss only when the
            // sign of xvel matches their direction, for example xvel 500 with value 0 in LTR.
            // Other values never dismiss by fling, even after a long drag.
            if(swipeDirection == 2) {
                dismiss = true;
            }
            else if(swipeDirection == 0) {
                dismiss = rtl ? xvel < 0.0f : xvel > 0.0f;
            }
            else if(swipeDirection == 1) {
                dismiss = rtl ? xvel > 0.0f : xvel < 0.0f;
            }
            else {
                dismiss = false;
            }
        }
        else {
            // With no velocity, width 300 gives a threshold of round(150) = 150, so a 150 px drag
            // either way dismisses.
            int distance = child.getLeft() - this.startX;
            if(Math.abs(distance) >= Math.round(((float)child.getWidth()) * 0.5f)) {
                dismiss = true;
            }
            else {
                dismiss = false;
            }
        }
        int targetLeft;
        if(dismiss) {
            // The exit side follows a negative fling or the side of startX the child is on. For
            // example, startX 0, width 300 and left -40 settle to -300.
            targetLeft = xvel < 0.0f || child.getLeft() < this.startX ? this.startX - width : this.startX + width;
        }
        else {
            targetLeft = this.startX;
        }
        // When settleCapturedViewAt returns true, a runnable is posted to continue on animation frames. When it
        // returns false, a dismissal reports onViewHidden immediately.
        if(this.behavior.a.settleCapturedViewAt(targetLeft, child.getTop())) {
            // The runnable carries the dismiss flag so the listener can still be told once
            // settling ends.
            SettleRunnable settleRunnable = new SettleRunnable(this.behavior, child, dismiss, 1);
            child.postOnAnimation(settleRunnable);
        }
        else if(dismiss) {
            ActivityTargetWrapper listener = this.behavior.b;
            if(listener != null) {
                listener.onViewHidden(child);
            }
        }
    }

    @Override  // drag.DragCallback
    public final boolean tryCaptureView(View child, int pointerId) {
        // The view is captured only when behavior.s(child) also returns true.
        return (this.activePointerId == -1 || this.activePointerId == pointerId) && this.behavior.s(child);
    }
}
