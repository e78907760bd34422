package common;

import graphics.ColorBlender;

/** Colour scales of the planning bars. */
public final class Session {
    private Session() {
    }

    /** A three-stop scale: ratio 0 gives start, 0.5 middle and 1 end, blended in between. */
    public static int blendColors(float ratio, int start, int middle, int end) {
        if (ratio <= 0.5f) {
            return ColorBlender.blend(start, ratio * 2f, middle);
        }
        return ColorBlender.blend(middle, (ratio - 0.5f) * 2f, end);
    }
}
