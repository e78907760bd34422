package com.garlalio.android.expensoor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Starts screens on behalf of a helper that has no activity of its own. */
public class LaunchDelegate {

    private final Activity activity;

    public LaunchDelegate(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }
}
