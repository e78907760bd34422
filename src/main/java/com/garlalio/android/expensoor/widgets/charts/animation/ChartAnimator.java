package com.garlalio.android.expensoor.widgets.charts.animation;

/** The animator a bar chart renderer is built with; the renderer keeps it. */
public class ChartAnimator {
}
