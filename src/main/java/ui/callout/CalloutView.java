/*
 * Draws a callout line from an array of points. Two points give a straight segment, while three
 * give a segment down to a corner, a quarter-circle turn and a horizontal leg to the end point,
 * with wrapped text drawn just above that leg. The path, anchor points, gradient and text layout
 * are all derived from the points, so setPoints rebuilds each of them and requests a redraw.
 * onDraw draws text only when buildPath has produced four anchor points.
 */
package ui.callout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

public final class CalloutView extends View {
    public int cornerRadius;
    public Point[] points;
    /**
     * Start, arc start, arc end and end point of a three-point path; null for a two-point path.
     */
    public Point[] anchorPoints;
    public final float strokeWidth;
    public final Paint linePaint;
    public final TextPaint textPaint;
    public Path path;
    public Rect textBounds;
    public final int textPadding;
    public StaticLayout textLayout;
    private final String calloutText;
    private final int gradientStartColor;
    private final int gradientEndPosY;

    public CalloutView(Context context, float lineWidth, float cornerRadiusFloat, Point[] pointArr, int gradientStartColor, int arrowEndColor, int arrowEndPosY, String text, float textSize, int textPadding) {
        super(context);
        this.strokeWidth = lineWidth + 1.0f;
        this.cornerRadius = Math.round(cornerRadiusFloat);
        this.textPadding = textPadding;
        this.points = pointArr;
        this.calloutText = text;
        this.gradientStartColor = gradientStartColor;
        this.gradientEndPosY = arrowEndPosY;
        // buildPath must run before the text setup because it fills anchorPoints, which decides
        // whether a text layout is made.
        buildPath(pointArr);
        Paint paint = new Paint(1);
        this.linePaint = paint;
        paint.setColor(arrowEndColor);
        paint.setStrokeWidth(this.strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // The gradient runs from the first point to the second point's x at arrowEndPosY, and
        // CLAMP holds the end colours beyond that span; the shader takes the place of the paint
        // colour when stroking, and at least two points are needed here.
        paint.setShader(new LinearGradient(pointArr[0].x, pointArr[0].y, pointArr[1].x, arrowEndPosY, gradientStartColor, arrowEndColor, Shader.TileMode.CLAMP));
        TextPaint textPaint = new TextPaint(1);
        this.textPaint = textPaint;
        textPaint.setColor(arrowEndColor);
        textPaint.setTextSize(textSize);
        textPaint.setLinearText(true);
        if (this.anchorPoints != null && this.anchorPoints.length == 4) {
            this.textBounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), this.textBounds);
            // Going right, the text box is as wide as the leg after the arc and aligned to its far
            // end; going left, the same width is aligned to the normal edge. With an arc end at x
            // 120 and an end point at x 200 the width is 80.
            if (pointArr[2].x > pointArr[1].x) {
                Point[] anchors = this.anchorPoints;
                this.textLayout = new StaticLayout(text, textPaint, anchors[3].x - anchors[2].x, Layout.Alignment.ALIGN_OPPOSITE, 1.0f, 1.0f, true);
            } else {
                Point[] anchors = this.anchorPoints;
                this.textLayout = new StaticLayout(text, textPaint, anchors[2].x - anchors[3].x, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);
            }
        }
        // The content description is set in every case, even when no text is drawn.
        this.setContentDescription(text);
    }

    // Two points give a straight line; three points give a line with a rounded corner
    public final void buildPath(Point[] pointArr) {
        this.path = new Path();
        // Clearing anchorPoints here is what turns off text drawing for a two-point callout.
        if (pointArr.length == 2) {
            this.anchorPoints = null;
            this.path.moveTo(pointArr[0].x, pointArr[0].y);
            this.path.lineTo(pointArr[1].x, pointArr[1].y);
            return;
        }
        // The radius is capped by the vertical drop and the horizontal run of the whole turn; for
        // start (100,0), corner (100,50), end (200,50) and radius 20 it stays min(20, 50, 100) =
        // 20.
        if (pointArr[2].x > pointArr[1].x) {
            this.cornerRadius = Math.min(this.cornerRadius, Math.min(pointArr[2].y - pointArr[0].y, pointArr[2].x - pointArr[0].x));
        } else {
            this.cornerRadius = Math.min(this.cornerRadius, Math.min(pointArr[2].y - pointArr[0].y, pointArr[0].x - pointArr[2].x));
        }
        this.anchorPoints = new Point[4];
        Point[] anchors = this.anchorPoints;
        anchors[0] = pointArr[0];
        // In that example the arc starts at (100,30), one radius above the corner but never above
        // the start point.
        anchors[1] = new Point(pointArr[1].x, Math.max(pointArr[0].y, pointArr[1].y - this.cornerRadius));
        if (pointArr[2].x > pointArr[1].x) {
            // In that example the arc ends at (120,50), one radius past the corner but never
            // beyond the end point.
            this.anchorPoints[2] = new Point(Math.min(pointArr[2].x, pointArr[1].x + this.cornerRadius), pointArr[1].y);
        } else {
            this.anchorPoints[2] = new Point(Math.max(pointArr[2].x, pointArr[1].x - this.cornerRadius), pointArr[1].y);
        }
        Point[] cornerAnchors = this.anchorPoints;
        cornerAnchors[3] = pointArr[2];
        this.path.moveTo(cornerAnchors[0].x, cornerAnchors[0].y);
        this.path.lineTo(cornerAnchors[1].x, cornerAnchors[1].y);
        if (pointArr[2].x > pointArr[1].x) {
            // The oval spans twice the radius each way, RectF(100,10,140,50) in the example, and
            // the arc runs from its left point at 180 degrees back 90 degrees to its bottom point
            // at (120,50).
            this.path.arcTo(new RectF(cornerAnchors[1].x, cornerAnchors[1].y - (cornerAnchors[2].y - cornerAnchors[1].y), cornerAnchors[2].x + (cornerAnchors[2].x - cornerAnchors[1].x), cornerAnchors[2].y), 180.0f, -90.0f);
        } else {
            // Mirrored for a leftward turn: from the oval's right point at 0 degrees a clockwise
            // sweep of 90 degrees reaches its bottom point.
            this.path.arcTo(new RectF(cornerAnchors[2].x - (cornerAnchors[1].x - cornerAnchors[2].x), cornerAnchors[1].y - (cornerAnchors[2].y - cornerAnchors[1].y), cornerAnchors[1].x, cornerAnchors[2].y), 0.0f, 90.0f);
        }
        // The leg ends at the third point; if that point's y differs from the corner's, this last
        // segment slopes.
        this.path.lineTo(cornerAnchors[3].x, cornerAnchors[3].y);
    }

    // Method to set new points and rebuild path
    public void setPoints(Point[] newPoints) {
        this.points = newPoints;
        buildPath(newPoints);
        // The gradient and the text layout depend on the points, so they are rebuilt as well.
        linePaint.setShader(new LinearGradient(newPoints[0].x, newPoints[0].y, newPoints[1].x, gradientEndPosY, gradientStartColor, linePaint.getColor(), Shader.TileMode.CLAMP));
        // For a two-point array buildPath has just nulled anchorPoints, so this skips the layout
        // and never reads a third point; the old layout stays in place but onDraw no longer uses
        // it.
        if (anchorPoints != null && anchorPoints.length == 4) {
            if (newPoints[2].x > newPoints[1].x) {
                this.textLayout = new StaticLayout(calloutText, textPaint, anchorPoints[3].x - anchorPoints[2].x, Layout.Alignment.ALIGN_OPPOSITE, 1.0f, 1.0f, true);
            } else {
                this.textLayout = new StaticLayout(calloutText, textPaint, anchorPoints[2].x - anchorPoints[3].x, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);
            }
        }
        invalidate(); // Trigger redraw
    }

    public Point[] getPoints() {
        return points;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawPath(path, linePaint);

        if (anchorPoints != null && anchorPoints.length == 4) {
            // save and restore keep the translation below from affecting later drawing on the
            // canvas.
            canvas.save();
            // Adjusted drawing of text depending on point orientation
            if (points[2].x > points[1].x) {
                // Both branches put the layout's left edge at the leg's left end, which is
                // anchors[2].x going right and the end point going left, with its bottom
                // strokeWidth/2 plus textPadding above the leg; for leg y 50, stroke 3, layout
                // height 20 and padding 4 the top lands at 50 - 1.5 - 20 - 4 = 24.5.
                canvas.translate(anchorPoints[3].x - (anchorPoints[3].x - anchorPoints[2].x), anchorPoints[3].y - (strokeWidth / 2) - textLayout.getHeight() - textPadding);
            } else {
                canvas.translate(anchorPoints[3].x, anchorPoints[3].y - (strokeWidth / 2) - textLayout.getHeight() - textPadding);
            }
            textLayout.draw(canvas);
            canvas.restore();
        }
    }

}
