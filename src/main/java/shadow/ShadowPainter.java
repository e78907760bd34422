/*
 * Holds black shadow colours at three alpha levels, a reusable path and four paints for drawing
 * shadows, plus static gradient buffers shared by all instances.
 */
package shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import colors.ColorTools;

public final class ShadowPainter {
    /**
     * Static colour buffers shared by every instance. They start as all zeros and match the 3-stop
     * and 4-stop position arrays.
     */
    public static final int[] gradientColors3 = new int[3];
    public static final float[] gradientPositions3 = {0f, 0.5f, 1f};
    public static final int[] gradientColors4 = new int[4];
    /**
     * The first two stops are both at 0, so the first two colours meet with no blend between them.
     */
    public static final float[] gradientPositions4 = {0f, 0f, 0.5f, 1f};
    public final int shadowColorStrong = ColorTools.withAlpha(Color.BLACK, 68);
    public final int shadowColorMedium = ColorTools.withAlpha(Color.BLACK, 20);
    public final int shadowColorWeak = ColorTools.withAlpha(Color.BLACK, 0);
    public final Path path = new Path();
    public final Paint fillPaint = new Paint();
    public final Paint shadowPaint = new Paint();
    public final Paint blurPaint;
    public final Paint outlinePaint;
    {
        shadowPaint.setColor(shadowColorStrong);
        fillPaint.setColor(Color.TRANSPARENT);
        // blurPaint uses DITHER_FLAG and a fill style. outlinePaint is copied from it only after
        // the style is set, so it too starts as a filled, dithered paint.
        blurPaint = new Paint(Paint.DITHER_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);
        outlinePaint = new Paint(blurPaint);
    }
}
