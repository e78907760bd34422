package app.support;

import android.util.Log;

/**
 * Debug log of the API client's requests and responses.
 */
public final class NetLog {
    private NetLog() {
    }

    public static void log(String message) {
        Log.d("TelbeliaHttpClient", message);
    }
}
