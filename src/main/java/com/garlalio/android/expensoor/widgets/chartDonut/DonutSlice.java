/*
 * Holds the data and geometry for one donut chart slice: its label, value, percentage, colour,
 * start and sweep angles, and the two square rectangles that bound the outer edge and the inner
 * hole of the ring. The rectangles are derived from the view width, the text margin and the ring
 * thickness, and setPadding or setPaddingShrink rebuild them to grow or thin the ring.
 * getPathToDraw turns the current angles and rectangles into a closed ring segment, so the bounds
 * and angles must be set before it is called. Animators, hit and scroll regions and the flags are
 * only stored here for the caller.
 */
package com.garlalio.android.expensoor.widgets.chartDonut;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import java.math.BigDecimal;

class DonutSlice {
    private String text;
    private BigDecimal value;
    private Float percentage;
    private int color;
    private float startAngle;
    private float sweepAngle;

    private float startAngleFirst;
    private float sweepAngleFirst;
    private int colorFirst;
    private Region hitRegion;
    private RectF innerBounds;
    private RectF outerBounds;
    /**
     * Last path built by getPathToDraw; each call replaces it with a new Path.
     */
    private Path outerSlice;
    /**
     * Last value given to setPadding or setPaddingShrink; the constructor leaves it at zero.
     */
    private int padding;
    private ValueAnimator valueAnimator;
    private ValueAnimator shrinkAnimator;
    private Region scrollRegion;

    private boolean clicked;
    private long categoryId;
    private long numofExpenses;
    private boolean isScrolling = false;
    private boolean isShrinkToOpen = false;
    /**
     * Slices start visible; only setShow changes this.
     */
    private boolean show = true;

    private int donutWidth;
    private int chartPieceTextWidth;
    private int viewWidth;


    /**
     * Both rectangles are squares of side viewWidth, so the view is taken to be square. The outer
     * one is inset by chartPieceTextWidth and the inner one by a further donutWidth. Example:
     * viewWidth 400, text width 50, donut width 40 gives outer (50,50,350,350) and inner
     * (90,90,310,310).
     */
    public DonutSlice(long categoryId, String text, BigDecimal value, long numofExpenses, int chartPieceTextWidth, int donutWidth, int viewWidth) {
        this.categoryId = categoryId;
        this.text = text;
        this.value = value;
        this.numofExpenses = numofExpenses;
        clicked = false;

        this.chartPieceTextWidth = chartPieceTextWidth;
        this.donutWidth = donutWidth;
        this.viewWidth = viewWidth;

        innerBounds = new RectF(chartPieceTextWidth + donutWidth, chartPieceTextWidth + donutWidth,
                viewWidth - (chartPieceTextWidth + donutWidth), viewWidth - (chartPieceTextWidth + donutWidth));
        outerBounds = new RectF(chartPieceTextWidth, chartPieceTextWidth, viewWidth - chartPieceTextWidth,
                viewWidth - chartPieceTextWidth);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public Float getPercentage() {
        return percentage;
    }

    public void setPercentage(Float percentage) {
        this.percentage = percentage;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    /**
     * Turns the percentage into whole degrees plus one, then clamps it so the running total never
     * passes 360. Example: 0.25 with totalAngle 300 gives round(91) = 91, and 391 > 360 so it
     * returns 60. The percentage must be set first, since unboxing a null Float throws
     * NullPointerException.
     */
    int getSweepAngle(int totalAngle) {
        int degree = Math.round(getPercentage() * 360f + 1f);
        if (degree + totalAngle > 360)
            degree = 360 - totalAngle;
        return degree;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    /**
     * Middle of the slice's arc, e.g. start 90 and sweep 60 give 120.
     */
    public float getTextAngle() {
        return getStartAngle() + (getSweepAngle() / 2);
    }


    /**
     * Draws the outer arc forward from the start angle, then the inner arc backward from the end
     * angle by a negative sweep. Because forceMoveTo is false, arcTo joins the outer arc's end to
     * the inner arc's start with a straight edge, so the result outlines the ring segment. Angles
     * are in degrees, with Android's 0 at three o'clock and increasing clockwise.
     */
    public Path getPathToDraw() {
        outerSlice = new Path();
        outerSlice.addArc(getOuterBounds(), getStartAngle(), getSweepAngle());
        outerSlice.arcTo(getInnerBounds(), getStartAngle() + getSweepAngle(), getSweepAngle() * -1, false);
        return outerSlice;
    }

    /**
     * Moves both edges outward by padding on every side, so the ring keeps its thickness but
     * grows. Example: padding 10 on the constructor example gives outer (40,40,360,360) and inner
     * (80,80,320,320).
     */
    public void setPadding(int padding) {
        this.padding = padding;
        innerBounds = new RectF(chartPieceTextWidth + donutWidth - padding, chartPieceTextWidth + donutWidth - padding,
                viewWidth - (chartPieceTextWidth + donutWidth) + padding, viewWidth - (chartPieceTextWidth + donutWidth) + padding);
        outerBounds = new RectF(chartPieceTextWidth - padding, chartPieceTextWidth - padding, viewWidth - chartPieceTextWidth + padding,
                viewWidth - chartPieceTextWidth + padding);
    }

    /**
     * The inner edge moves outward by padding, as in setPadding, but the outer edge moves inward,
     * because subtracting padding times -1 adds it. This thins the ring by twice the padding.
     * Example: padding 10 gives inner (80,80,320,320) and outer (60,60,340,340), a thickness of 20
     * instead of 40. Once padding passes donutWidth / 2 the inner square is larger than the outer
     * one.
     */
    public void setPaddingShrink(int padding) {
        this.padding = padding;
        innerBounds = new RectF(chartPieceTextWidth + donutWidth - padding, chartPieceTextWidth + donutWidth - padding,
                viewWidth - (chartPieceTextWidth + donutWidth) + padding, viewWidth - (chartPieceTextWidth + donutWidth) + padding);
        outerBounds = new RectF(chartPieceTextWidth - padding * (-1), chartPieceTextWidth - padding * (-1), viewWidth - chartPieceTextWidth + padding * (-1),
                viewWidth - chartPieceTextWidth + padding * (-1));
    }

    public int getPadding() {
        return padding;
    }

    public RectF getInnerBounds() {
        return innerBounds;
    }

    public RectF getOuterBounds() {
        return outerBounds;
    }

    public float getStartAngleFirst() {
        return startAngleFirst;
    }

    public void setStartAngleFirst(float startAngleFirst) {
        this.startAngleFirst = startAngleFirst;
    }

    public float getSweepAngleFirst() {
        return sweepAngleFirst;
    }

    public void setSweepAngleFirst(float sweepAngleFirst) {
        this.sweepAngleFirst = sweepAngleFirst;
    }

    /**
     * The rectangle set here is used by the next getPathToDraw until setPadding or
     * setPaddingShrink rebuilds it.
     */
    public void setInnerBounds(RectF innerBounds) {
        this.innerBounds = innerBounds;
    }

    public ValueAnimator getValueAnimator() {
        return valueAnimator;
    }

    public void setValueAnimator(ValueAnimator valueAnimator) {
        this.valueAnimator = valueAnimator;
    }

    public int getColorFirst() {
        return colorFirst;
    }

    public void setColorFirst(int colorFirst) {
        this.colorFirst = colorFirst;
    }

    public Region getHitRegion() {
        return hitRegion;
    }

    public void setHitRegion(Region hitRegion) {
        this.hitRegion = hitRegion;
    }

    public boolean isScrolling() {
        return isScrolling;
    }

    public void setIsScrolling(boolean isScrolling) {
        this.isScrolling = isScrolling;
    }

    public Region getScrollRegion() {
        return scrollRegion;
    }

    public void setScrollRegion(Region scrollRegion) {
        this.scrollRegion = scrollRegion;
    }

    public ValueAnimator getShrinkAnimator() {
        return shrinkAnimator;
    }

    public void setShrinkAnimator(ValueAnimator shrinkAnimator) {
        this.shrinkAnimator = shrinkAnimator;
    }

    public boolean isShrinkToOpen() {
        return isShrinkToOpen;
    }

    public void setIsShrinkToOpen(boolean isShrinkToOpen) {
        this.isShrinkToOpen = isShrinkToOpen;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public long getNumofExpenses() {
        return numofExpenses;
    }
}
