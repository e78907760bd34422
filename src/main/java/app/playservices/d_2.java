package app.playservices;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GoogleApiAvailability;

/** GoogleApiAvailability under its machine name: b checks availability, a gives the fix intent, f notifies. */
public class d_2 extends GoogleApiAvailability {
    public int b(Context context, int minApkVersion) {
        return isGooglePlayServicesAvailable(context, minApkVersion);
    }

    public Intent a(int errorCode, Context context, String tag) {
        return getErrorResolutionIntent(context, errorCode, tag);
    }

    public void f(Context context, a result) {
        showErrorNotification(context, result.toConnectionResult());
    }
}
