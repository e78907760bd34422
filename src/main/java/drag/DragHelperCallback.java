/*
 * Adapts ViewDragHelper.Callback to a smaller set of hooks. Every callback override here is final
 * and forwards to a hook, so subclasses change dragging only through those hooks. Most of the
 * hooks' defaults fall back to the base callback's behaviour.
 */
package drag;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

/** ViewDragHelper's callback under the names the sheet drag rules override. */
public abstract class DragHelperCallback extends ViewDragHelper.Callback {
    public abstract boolean canCapture(View view, int pointerId);

    /**
     * This calls super directly rather than clampViewPositionHorizontal, which here is final and
     * calls back into this hook, so the call cannot loop. dx is passed as 0 because the hook does
     * not receive it.
     */
    public int clampHorizontal(View view, int left) {
        return super.clampViewPositionHorizontal(view, left, 0);
    }

    public int clampVertical(View view, int top, int dy) {
        return super.clampViewPositionVertical(view, top, dy);
    }

    public int horizontalDragRange(View view) {
        return super.getViewHorizontalDragRange(view);
    }

    /**
     * This hook takes no view, so the range is the same for every child; it is 0 unless
     * overridden.
     */
    public int verticalDragRange() {
        return 0;
    }

    public void onDragStateChanged(int state) {
        super.onViewDragStateChanged(state);
    }

    public void onPositionChanged(View view, int left, int top, int dx, int dy) {
        super.onViewPositionChanged(view, left, top, dx, dy);
    }

    public void onReleased(View view, float xVelocity, float yVelocity) {
        super.onViewReleased(view, xVelocity, yVelocity);
    }

    /**
     * Capture is decided only by the subclass, since canCapture is abstract.
     */
    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        return canCapture(child, pointerId);
    }

    @Override
    public final int clampViewPositionHorizontal(View child, int left, int dx) {
        return clampHorizontal(child, left);
    }

    @Override
    public final int clampViewPositionVertical(View child, int top, int dy) {
        return clampVertical(child, top, dy);
    }

    @Override
    public final int getViewHorizontalDragRange(View child) {
        return horizontalDragRange(child);
    }

    @Override
    public final int getViewVerticalDragRange(View child) {
        return verticalDragRange();
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        onDragStateChanged(state);
    }

    @Override
    public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        onPositionChanged(changedView, left, top, dx, dy);
    }

    @Override
    public final void onViewReleased(View releasedChild, float xvel, float yvel) {
        onReleased(releasedChild, xvel, yvel);
    }
}
