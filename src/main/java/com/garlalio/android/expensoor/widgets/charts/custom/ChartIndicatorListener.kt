package com.garlalio.android.expensoor.widgets.charts.custom

/** Listener for a chart's split-keyboard indicator. */
interface ChartIndicatorListener {
    fun onIndicatorShow(showSplitKeyboard: Boolean)
    fun onIndicatorSetData(i: Int)
}
