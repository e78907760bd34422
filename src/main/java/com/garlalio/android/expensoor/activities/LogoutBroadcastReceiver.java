/*
 * Abstract base for receivers of a logout broadcast. createIntentFilter returns a filter that
 * matches only ACTION, for registering subclasses.
 */
package com.garlalio.android.expensoor.activities;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public abstract class LogoutBroadcastReceiver extends BroadcastReceiver {

    public static String ACTION = "com.garlalio.android.expensoor.activities.LogoutBroadcastReceiver.ACTION";

    public static IntentFilter createIntentFilter() {
        return new IntentFilter(ACTION);
    }
}
