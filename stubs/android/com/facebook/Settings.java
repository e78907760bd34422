package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK 3 Settings class (not served; the served SDK has no such class).
 * Only the install ping that the old screens send on resume; it is recorded in the log and not
 * sent anywhere.
 */
public final class Settings {
    private Settings() {
    }

    public static void publishInstallAsync(Context context, String applicationId) {
        android.util.Log.d("FacebookSettings", "install ping for app " + applicationId + " not sent (stand-in)");
    }
}
