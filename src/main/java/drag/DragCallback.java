package drag;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

/** ViewDragHelper's callback, with the horizontal clamp taken without the step dx. */
public abstract class DragCallback extends ViewDragHelper.Callback {
    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        return clampViewPositionHorizontal(child, left);
    }

    public int clampViewPositionHorizontal(View child, int left) {
        return 0;
    }
}
