/*
 * Tracks the chart's pixel size, its edge offsets and its vertical insets, and derives two
 * rectangles from them. contentRect is the chart size minus the offsets, and insetRect is
 * contentRect further reduced by insetTop and insetBottom. The rectangles are recomputed only when
 * one of the restrainViewPort methods runs, so changing the size or the offsets calls for a
 * restrainViewPort call afterwards.
 */
package com.garlalio.android.expensoor.widgets.charts.custom;

import android.graphics.RectF;

public class ViewPortHandler {

  private float offsetTop;
  private float offsetBottom;
  private float offsetLeft;
  private float offsetRight;

  private float insetTop, insetBottom;

  private float chartWidth;
  private float chartHeight;

  /**
   * Both rectangles are updated in place, so references returned by the getters stay current
   * across recomputes; setContentRect replaces the instance instead.
   */
  private RectF contentRect = new RectF();
  private RectF insetRect = new RectF();

  /**
   * For example, with a 400x300 chart, all offsets 10 and insetTop 20, contentRect is
   * (10,10,390,290) and insetRect is (10,30,390,290 minus insetBottom).
   */
  public void restrainViewPort() {
    contentRect.set(offsetLeft, offsetTop, chartWidth - offsetRight, chartHeight - offsetBottom);
    insetRect.set(offsetLeft, offsetTop + insetTop, chartWidth - offsetRight,
        chartHeight - offsetBottom - insetBottom);
  }

  /**
   * Stores the four offsets, then sets insetRect to the same bounds as contentRect, so insetTop
   * and insetBottom are not applied by this overload.
   */
  public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
    this.offsetTop = offsetTop;
    this.offsetBottom = offsetBottom;
    this.offsetLeft = offsetLeft;
    this.offsetRight = offsetRight;

    contentRect.set(offsetLeft, offsetTop,
        chartWidth - offsetRight, chartHeight - offsetBottom);

    insetRect.set(offsetLeft, offsetTop, chartWidth - offsetRight,
        chartHeight - offsetBottom);
  }

  /**
   * Only stores the size; contentRect and insetRect keep their old bounds until restrainViewPort
   * is called.
   */
  public void setChartDimens(float width, float height) {
    this.chartWidth = width;
    this.chartHeight = height;
  }

  public float getChartWidth() {
    return chartWidth;
  }

  public void setChartWidth(float chartWidth) {
    this.chartWidth = chartWidth;
  }

  public float getChartHeight() {
    return chartHeight;
  }

  public void setChartHeight(float chartHeight) {
    this.chartHeight = chartHeight;
  }

  public RectF getInsetRect() {
    return insetRect;
  }

  public RectF getContentRect() {
    return contentRect;
  }

  public void setContentRect(RectF contentRect) {
    this.contentRect = contentRect;
  }

  public float getOffsetTop() {
    return offsetTop;
  }

  public void setOffsetTop(float offsetTop) {
    this.offsetTop = offsetTop;
  }

  public float getOffsetBottom() {
    return offsetBottom;
  }

  public void setOffsetBottom(float offsetBottom) {
    this.offsetBottom = offsetBottom;
  }

  public float getOffsetLeft() {
    return offsetLeft;
  }

  public void setOffsetLeft(float offsetLeft) {
    this.offsetLeft = offsetLeft;
  }

  public float getOffsetRight() {
    return offsetRight;
  }

  public void setOffsetRight(float offsetRight) {
    this.offsetRight = offsetRight;
  }

  public float getInsetTop() {
    return insetTop;
  }

  public void setInsetTop(float insetTop) {
    this.insetTop = insetTop;
  }

  public float getInsetBottom() {
    return insetBottom;
  }

  public void setInsetBottom(float insetBottom) {
    this.insetBottom = insetBottom;
  }
}
