/*
 * Notification builder on which callers set the public fields and style; a() then copies them into
 * the NotificationCompat.Builder and builds. Fields set after a() only count if a() is called
 * again.
 */
package com.garlalio.android.expensoor;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * The reminder's notification builder: the fields the callers set are applied to the
 * served {@link NotificationCompat.Builder} when {@link #a()} builds the notification.
 */
public class ReminderNotificationBuilder extends NotificationCompat.Builder {
    /**
     * Only its icon is read, as the small icon.
     */
    public final Notification s = new Notification();
    public int o;
    public int p;
    public CharSequence e;
    public CharSequence f;
    public android.app.PendingIntent g;
    private ReminderTextStyle style;

    public ReminderNotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }

    /**
     * Delegates to the builder's length limit for notification text.
     */
    public static CharSequence b(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    public final void c(boolean autoCancel) {
        setAutoCancel(autoCancel);
    }

    public final void e(ReminderTextStyle style) {
        this.style = style;
    }

    public final Notification a() {
        // Each call copies all the fields again, so unset fields pass their defaults (0 or null).
        setSmallIcon(s.icon).setColor(o).setVisibility(p).setContentTitle(e).setContentText(f).setContentIntent(g);
        // The style's c and d become the expanded title and text; with no style the notification
        // has only the plain title and text.
        if (style != null) setStyle(style.setBigContentTitle(style.c).bigText(style.d));
        return build();
    }
}
