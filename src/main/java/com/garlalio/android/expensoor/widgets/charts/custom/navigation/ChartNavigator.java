package com.garlalio.android.expensoor.widgets.charts.custom.navigation;

/** Moves of the bar chart; the current translator (app.chart.animation.ChartTranslator) codes them 1 and 2. */
public class ChartNavigator {

    public enum Direction {
        LEFT, RIGHT, NONE
    }
}
