/*
 * X-axis variant of AxisBase, adding nothing beyond the raw-typed base constructor.
 */
package com.garlalio.android.expensoor.widgets.charts.custom.components;

import android.content.Context;

public class XAxis extends AxisBase {

  public XAxis(Context context) {
    super(context);
  }
}
