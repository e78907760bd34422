/*
 * Plain holder for a chart's edges, offsets, and drawing and clipping rectangles.
 */
package app.planning.chart;

import android.graphics.RectF;

public final class ChartBounds {

    public float top;
    public float right;
    public float left;
    public float bottom;

    public float offsetX;
    public float offsetY;

    public RectF rect;

    public RectF clipRect;
}
