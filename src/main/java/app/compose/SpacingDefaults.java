package app.compose;

import app.compose.AppBarMeasures;

public abstract class SpacingDefaults {
    public static final float Spacing;
    public static final DpPaddingValues Padding;

    static {
        Spacing = 4;
        float dp = AppBarMeasures.b;
        float zero = 0;
        // The first and third values get AppBarMeasures.b and the second and fourth get 0.
        DpPaddingValues padding = new DpPaddingValues(dp, zero, dp, zero);
        Padding = padding;
    }
}
