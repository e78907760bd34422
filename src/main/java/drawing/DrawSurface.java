package drawing;

import graphics.Brush;
import graphics.Image;
import graphics.ImageFilter;
import graphics.PathData;

/**
 * A canvas with a size. Colours are packed ARGB longs; offsets and sizes are two floats packed
 * into a long (x or width in the high half).
 */
public interface DrawSurface {
    long getSize();

    long getCenter();

    void drawCircle(long color, float radius, long center, CircleStyle style);

    void drawImage(Image image, long srcOffset, long srcSize, long dstSize, float alpha, ImageFilter filter, int mode);

    void drawPath(PathData path, Brush brush, float alpha, PathStyle style, int blendMode);

    void drawRect(long color, long topLeft, long size, float alpha, CircleStyle style, int blendMode);
}
