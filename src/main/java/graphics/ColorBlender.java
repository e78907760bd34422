package graphics;

import android.graphics.Color;

/** Mixes two colours channel by channel (alpha included); ratio 0 gives from, 1 gives to. */
public final class ColorBlender {
    private ColorBlender() {
    }

    public static int blend(int from, float ratio, int to) {
        float r = Math.max(0f, Math.min(1f, ratio));
        return Color.argb(
                Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * r),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * r),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * r),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * r));
    }
}
