/*
 * A Handler that reacts to message 1 by checking Google Play services availability. For a small
 * set of fixable results it posts the library's error notification, with a resolution
 * PendingIntent when one exists. Any other message is logged as unknown.
 */
package app.playservices;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.internal.base.zau;

public final class ErrorHandler extends zau {
    public final GoogleApiAvailability apiAvailability;
    public final Context appContext;

    public ErrorHandler(GoogleApiAvailability apiAvailability, Context context) {
        // Runs on the current thread's looper if it has one, else on the main looper.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.apiAvailability = apiAvailability;
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what == 1) {
            int result = this.apiAvailability.isGooglePlayServicesAvailable(this.appContext, 17895000);
            // Only ConnectionResult's SERVICE_MISSING (1), SERVICE_VERSION_UPDATE_REQUIRED (2),
            // SERVICE_DISABLED (3) and SERVICE_INVALID (9) get a notification; success and any
            // other result return silently.
            if (result == 1 || result == 2 || result == 3 || result == 9) {
                Intent intent = this.apiAvailability.getErrorResolutionIntent(this.appContext, result, "n");
                PendingIntent pendingIntent = null;
                if (intent != null) {
                    // The flags are FLAG_UPDATE_CURRENT (0x08000000) plus FLAG_IMMUTABLE
                    // (0x04000000), which is 0x0C000000.
                    pendingIntent = PendingIntent.getActivity(this.appContext, 0, intent, 201326592);
                }
                this.apiAvailability.showErrorNotification(this.appContext, new ConnectionResult(result, pendingIntent, (String) null));
                return;
            }
            return;
        }
        // The capacity is the 39-character prefix plus the digits of what, so what = 5 reserves 40
        // characters.
        Log.w("GoogleApiAvailability", new StringBuilder(String.valueOf(what).length() + 39).append("Don't know how to handle this message: ").append(what).toString());
    }
}
