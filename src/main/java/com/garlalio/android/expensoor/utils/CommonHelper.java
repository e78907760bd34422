package com.garlalio.android.expensoor.utils;

import android.app.Activity;
import android.view.View;

/** Small helpers of the older screens. */
public final class CommonHelper {

    private CommonHelper() {
    }

    /** Closes the keyboard of the view that has the focus, if any. */
    public static void hideSoftKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            KeyboardHelper.hideKeyboard(activity, focused);
        }
    }
}
