/*
 * Fits one line of a text view's text to its container's inner width by setting the size in
 * pixels. Each call restarts from the reference size and steps down one pixel while the measured
 * text is still too wide, stopping at 8 pixels.
 */
package pdf;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/** Shrinks a text view's text until it fits the width of its container, never above the reference size. */
public final class AutoTextSize {
    public final View container;
    public final TextView textView;
    public final float referenceSize;

    public AutoTextSize(View container, TextView textView, float referenceSize) {
        this.container = container;
        this.textView = textView;
        this.referenceSize = referenceSize;
    }

    public void fit() {
        int width = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
        float size = referenceSize;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        // Before layout the width is zero or less, so the text keeps the reference size.
        if (width <= 0) {
            return;
        }
        CharSequence text = textView.getText();
        // With reference 20 and text that fits at 17, the loop runs three times.
        while (size > 8 && textView.getPaint().measureText(text, 0, text.length()) > width) {
            size -= 1;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
