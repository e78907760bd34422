/*
 * Shared axis state for the custom bar chart: three Paints built once from the Context, the list
 * of highlighted indices, and an optional min/max pair. The paints use dp sizes converted to
 * pixels, and the color of the selected label follows night mode. getHighlightedIdx and
 * getLastHighlightedIdx read the first and last entries of whatever list was last set through
 * setHighlightedIndices.
 */
package com.garlalio.android.expensoor.widgets.charts.custom.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.core.util.Pair;

import com.garlalio.android.expensoor.utils.UiHelper;
import com.garlalio.android.expensoor.widgets.charts.custom.BarChart;

import java.util.List;

public class AxisBase<T> {

  protected Context context;

  private Paint linePaint;
  private Paint labelPaint;
  private Paint labelSelectedPaint;

  private List<Integer> highlightedIndices;
  private Pair<Float, Float> minMax;

  /**
   * labelSize, lineWidth and granularity are plain stored values; the paints below use fixed 10dp,
   * 13dp and 1dp sizes and do not read them.
   */
  private int labelSize = 10;
  private float lineWidth = 1.0f;
  private int granularity = 10;

  public AxisBase(Context context) {

    this.context = context;

    linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    linePaint.setColor(Color.GRAY);
    // Alpha 40 of 255 makes the grid lines faint, and in debug mode they are drawn opaque black
    // instead.
    linePaint.setAlpha(40);
    linePaint.setStrokeWidth(UiHelper.convertDpToPx(context, 1.0f));
    linePaint.setStyle(Paint.Style.STROKE);

    labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    labelPaint.setColor(Color.GRAY);
    labelPaint.setAlpha(130);
    labelPaint.setTextAlign(Paint.Align.CENTER);
    labelPaint.setTextSize(UiHelper.convertDpToPx(context, 10.0f));

    labelSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Night mode is checked only here, so a theme change takes effect only when a new axis is
    // created.
    labelSelectedPaint.setColor(
        UiHelper.isInNightMode(context) ? Color.WHITE : Color.BLACK
    );
    labelSelectedPaint.setTextAlign(Paint.Align.CENTER);
    labelSelectedPaint.setTextSize(UiHelper.convertDpToPx(context, 13.0f));
    labelSelectedPaint.setTypeface(Typeface.DEFAULT_BOLD);

    if (BarChart.DEBUG) {
      linePaint.setColor(Color.BLACK);
      linePaint.setAlpha(255);

      labelPaint.setAlpha(255);
    }
  }

  public Context getContext() {
    return context;
  }

  public int getLabelSize() {
    return labelSize;
  }

  public void setLabelSize(int labelSize) {
    this.labelSize = labelSize;
  }

  public float getLineWidth() {
    return lineWidth;
  }

  public void setLineWidth(float lineWidth) {
    this.lineWidth = lineWidth;
  }

  public int getGranularity() {
    return granularity;
  }

  public void setGranularity(int granularity) {
    this.granularity = granularity;
  }

  public Paint getLabelPaint() {
    return labelPaint;
  }

  public Paint getLabelSelectedPaint() {
    return labelSelectedPaint;
  }

  public Paint getLinePaint() {
    return linePaint;
  }

  /**
   * For example, with indices [3, 4, 5] this returns 3 and getLastHighlightedIdx returns 5. A null
   * or empty list gives 0, which looks the same as a real highlight at index 0.
   */
  public int getHighlightedIdx() {
    if (highlightedIndices != null && highlightedIndices.size() > 0) {
      return highlightedIndices.get(0);
    } else {
      return 0;
    }
  }

  public int getLastHighlightedIdx() {
    if (highlightedIndices != null && highlightedIndices.size() > 0) {
      int size = highlightedIndices.size();
      return highlightedIndices.get(size - 1);
    } else {
      return 0;
    }
  }

  public List<Integer> getHighlightedIndices() {
    return highlightedIndices;
  }

  /**
   * The list is stored by reference, so later changes by the caller show up in both index getters.
   */
  public void setHighlightedIndices(List<Integer> highlightedIndices) {
    this.highlightedIndices = highlightedIndices;
  }

  public Pair<Float, Float> getMinMax() {
    return minMax;
  }

  public void setMinMax(Pair<Float, Float> rightMinMax) {
    this.minMax = rightMinMax;
  }
}
