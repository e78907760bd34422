/*
 * Callback interface through which the bar chart reports highlighted indices, indicator
 * visibility, translation, x-axis selection and indicator position to the code that implements it.
 */
package com.garlalio.android.expensoor.widgets.charts.custom;

import com.garlalio.android.expensoor.widgets.charts.custom.navigation.ChartNavigator;

import java.util.List;

public interface BarChartInteractorListener {

  void setHighlightedIndices(List<Integer> indices);

  void onShowIndicator(boolean show, boolean hide);

  void onTranslate(float translatePercent,
      boolean fromStarOfEnd, ChartNavigator.Direction translateDirection);

  /**
   * The argument order differs from onTranslate: here fromStarOfEnd comes last, after the
   * direction.
   */
  void onTranslateIndices(int indexGap, ChartNavigator.Direction translateDirection, boolean fromStarOfEnd);

  void onSelectXAxisIndex(int selectedXAxisIndex, BarEntry barEntry);

  void onIndicatorPositionChange(float centerX);

}
