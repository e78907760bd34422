/*
 * Single-method callback that receives a float progress value.
 */
package com.garlalio.android.expensoor.widgets.charts.donut;

public interface OnAnimate {
    public void onAnimate(float progress);
}
