package n3;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Notification builder under its machine-made name: the fields the callers set are applied to the
 * served {@link NotificationCompat.Builder} when {@link #a()} builds the notification.
 */
public class y_2 extends NotificationCompat.Builder {
    public final Notification s = new Notification();
    public int o;
    public int p;
    public CharSequence e;
    public CharSequence f;
    public android.app.PendingIntent g;
    private w_2 style;

    public y_2(Context context, String channelId) {
        super(context, channelId);
    }

    public static CharSequence b(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    public final void c(boolean autoCancel) {
        setAutoCancel(autoCancel);
    }

    public final void e(w_2 style) {
        this.style = style;
    }

    public final Notification a() {
        setSmallIcon(s.icon).setColor(o).setVisibility(p).setContentTitle(e).setContentText(f).setContentIntent(g);
        if (style != null) setStyle(style.setBigContentTitle(style.c).bigText(style.d));
        return build();
    }
}
