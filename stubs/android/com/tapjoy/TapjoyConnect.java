package com.tapjoy;

import android.content.Context;

/**
 * Stand-in for the Tapjoy offer SDK (not served, not rebuilt): the connect call that the old start
 * screen makes is only logged.
 */
public final class TapjoyConnect {
    private TapjoyConnect() {
    }

    public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
        android.util.Log.d("TapjoyConnect", "connect for app " + appId + " not made (stand-in)");
    }
}
