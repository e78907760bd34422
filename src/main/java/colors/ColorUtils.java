package colors;

import android.graphics.Color;

public final class ColorUtils {
    private ColorUtils() {
    }

    /** Lightens the color toward white by fraction (0 keeps it, 1 gives white). */
    public static int shade(float fraction, int color) {
        return androidx.core.graphics.ColorUtils.blendARGB(color, Color.WHITE, fraction);
    }
}
