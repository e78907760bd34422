/*
 * Holds the bar chart's entry sets keyed by String in insertion order, with an optional axis
 * formatter and the bar layout values. setBarWidthUniform derives the bar width and spacing from
 * the available width, and hasData records whether entry sets were supplied.
 */
package com.garlalio.android.expensoor.widgets.charts.custom;

import com.garlalio.android.expensoor.widgets.charts.custom.formatter.AxisFormatter;

import java.util.LinkedHashMap;
import java.util.Map;

import timber.log.Timber;

public class BarData<T> {

  private LinkedHashMap<String, BarEntrySet<T>> barEntrySets;
  private AxisFormatter<T> axisFormatter;

  private float barWidth;
  private float barSpacing;
  private float barSpacingPercentage;

  private boolean hasData;

  private int barsPerScreen;

  /**
   * Leaves hasData false, so an empty chart reports no data until entry sets are assigned.
   */
  public BarData() {
    barEntrySets = new LinkedHashMap<>();
  }

  /**
   * Marks hasData true even if the given map is empty, because no size check is made.
   */
  public BarData(LinkedHashMap<String, BarEntrySet<T>> barEntrySets) {
    Timber.i("[app] BarData barEntrySets: " + barEntrySets);

    this.barEntrySets = barEntrySets;
    this.hasData = true;
  }

  /**
   * Splits totalWidth into divider equal slots and takes the spacing out of each slot. For
   * example, with totalWidth 300, divider 10 and percentage 0.2, each slot is 30, the spacing is 6
   * and the width is 24. With percentage 0 the earlier barSpacing is kept, and it is 0 if none was
   * ever set.
   */
  public float setBarWidthUniform(float totalWidth, int divider) {

    float barSpacePerItem = totalWidth / divider;

    if (barSpacingPercentage > 0) {
      float spacing = barSpacePerItem * barSpacingPercentage;
      setBarSpacing(spacing);
    }

    float barWidth = barSpacePerItem - getBarSpacing();

    setBarWidth(barWidth);

    return getBarWidth();
  }

  public float getBarWidth() {
    return barWidth;
  }

  public void setBarWidth(float barWidth) {
    this.barWidth = barWidth;
  }

  public float getBarSpacing() {
    return barSpacing;
  }

  public void setBarSpacing(float barSpacing) {
    this.barSpacing = barSpacing;
  }

  public float getBarSpacingPercentage() {
    return barSpacingPercentage;
  }

  public void setBarSpacingPercentage(float barSpacingPercentage) {
    this.barSpacingPercentage = barSpacingPercentage;
  }

  public void setBarEntrySets(LinkedHashMap<String, BarEntrySet<T>> barEntrySets) {
    this.barEntrySets = barEntrySets;
    this.hasData = true;
  }

  /**
   * Returns the live map, so callers see later changes, and clearData swaps it for a new map
   * instead of emptying this one.
   */
  public Map<String, BarEntrySet<T>> getBarEntrySets() {
    return barEntrySets;
  }

  public void clearData() {
    this.barEntrySets = new LinkedHashMap<>();
    this.hasData = false;
  }

  public AxisFormatter<T> getAxisFormatter() {
    return axisFormatter;
  }

  public void setAxisFormatter(AxisFormatter<T> axisFormatter) {
    this.axisFormatter = axisFormatter;
  }

  public boolean isHasData() {
    return hasData;
  }

  public void setHasData(boolean hasData) {
    this.hasData = hasData;
  }


  public int getBarsPerScreen() {
    return barsPerScreen;
  }

  public void setBarsPerScreen(int barsPerScreen) {
    this.barsPerScreen = barsPerScreen;
  }

}
