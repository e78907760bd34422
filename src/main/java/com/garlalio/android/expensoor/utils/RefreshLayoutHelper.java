/*
 * Sets the pull-to-refresh spinner's resting position to 50dp and the pull distance that triggers
 * a refresh to 100dp, converted to pixels by screen density (100px and 200px at density 2).
 */
package com.garlalio.android.expensoor.utils;

import android.util.TypedValue;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshLayoutHelper {

    public static void adjustSensitivity(SwipeRefreshLayout swipeRefreshLayout) {
        int yOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                swipeRefreshLayout.getResources().getDisplayMetrics());
        swipeRefreshLayout.setProgressViewEndTarget(false, yOffset);

        yOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                swipeRefreshLayout.getResources().getDisplayMetrics());
        swipeRefreshLayout.setDistanceToTriggerSync(yOffset);
    }

}
