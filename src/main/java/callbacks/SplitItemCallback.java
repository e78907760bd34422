package callbacks;

import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Ties a split row to its manager, the layout holding the rows, the add button and the request
 * code the amount keypad answers with.
 */
public final class SplitItemCallback {
    public final Object owner;
    public final LinearLayout layout;
    public final ImageView button;
    public final int mode;

    public SplitItemCallback(Object owner, LinearLayout layout, ImageView button, int mode) {
        this.owner = owner;
        this.layout = layout;
        this.button = button;
        this.mode = mode;
    }
}
