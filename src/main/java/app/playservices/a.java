package app.playservices;

import android.app.PendingIntent;

import com.google.android.gms.common.ConnectionResult;

/** A Play services connection result under its machine name: code, resolution and message. */
public final class a {
    public final int code;
    public final PendingIntent resolution;
    public final String message;

    public a(int code, PendingIntent resolution, String message) {
        this.code = code;
        this.resolution = resolution;
        this.message = message;
    }

    public ConnectionResult toConnectionResult() {
        return new ConnectionResult(code, resolution, message);
    }
}
