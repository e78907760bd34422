package com.garlalio.android.expensoor;

import androidx.core.app.NotificationCompat;

/** The reminder's big-text notification style; c is the expanded title, d the expanded text. */
public class ReminderTextStyle extends NotificationCompat.BigTextStyle {
    public final int kind;
    public CharSequence c;
    public CharSequence d;

    public ReminderTextStyle(int kind) {
        this.kind = kind;
    }
}
