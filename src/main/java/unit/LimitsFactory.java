package unit;

import androidx.compose.ui.unit.ConstraintsKt;

/** Packs layout constraints (min and max width and height) into a long. */
public final class LimitsFactory {
    private LimitsFactory() {
    }

    /**
     * Constraints from a minimum width and height with unbounded maximums. Bit 1 of defaults
     * takes 0 for the minimum width, bit 4 takes 0 for the minimum height.
     */
    public static long create(int minWidth, int minHeight, int defaults) {
        return ConstraintsKt.Constraints((defaults & 1) != 0 ? 0 : minWidth, Integer.MAX_VALUE,
                (defaults & 4) != 0 ? 0 : minHeight, Integer.MAX_VALUE);
    }

    public static long of(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        return ConstraintsKt.Constraints(minWidth, maxWidth, minHeight, maxHeight);
    }
}
