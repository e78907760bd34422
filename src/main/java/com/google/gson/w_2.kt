package com.google.gson

/** Listener for a chart's split-keyboard indicator. */
interface w_2 {
    fun onIndicatorShow(showSplitKeyboard: Boolean)
    fun onIndicatorSetData(i: Int)
}
