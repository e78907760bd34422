/*
 * Y-axis variant of AxisBase, adding nothing beyond the raw-typed base constructor.
 */
package com.garlalio.android.expensoor.widgets.charts.custom.components;

import android.content.Context;

public class YAxis extends AxisBase {

  public YAxis(Context context) {
    super(context);
  }
}
