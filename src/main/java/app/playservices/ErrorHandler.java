package app.playservices;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.playservices.a;
import app.playservices.d_2;
import app.playservices.h_2;

public final class ErrorHandler extends ga.d_2 {
    public final d_2 apiAvailability;
    public final Context appContext;

    public ErrorHandler(d_2 apiAvailability, Context context) {
        // Uses the current thread's looper, or the main looper when this thread has none.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), 0);
        this.apiAvailability = apiAvailability;
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        // Only message 1 is handled, and only results 1, 2, 3 and 9 produce a notification.
        if (what == 1) {
            int result = this.apiAvailability.b(this.appContext, 17895000);
            int versionCode = h_2.e;
            if (result == 1 || result == 2 || result == 3 || result == 9) {
                Intent intent = this.apiAvailability.a(result, this.appContext, "n");
                PendingIntent pendingIntent = null;
                if (intent != null) {
                    // 201326592 is FLAG_IMMUTABLE (67108864) plus FLAG_UPDATE_CURRENT (134217728).
                    pendingIntent = PendingIntent.getActivity(this.appContext, 0, intent, 201326592);
                }
                this.apiAvailability.f(this.appContext, new a(result, pendingIntent, (String) null));
                return;
            }
            return;
        }
        // The capacity is the digit count of what plus 39, the length of the fixed prefix.
        Log.w("GoogleApiAvailability", new StringBuilder(String.valueOf(what).length() + 39).append("Don't know how to handle this message: ").append(what).toString());
    }
}
