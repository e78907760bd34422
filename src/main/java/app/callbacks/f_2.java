package app.callbacks;

import android.content.Context;

/**
 * What an alert dialog shows: a is its context, d the title and f the message.
 */
public final class f_2 {
    public final Context a;
    public CharSequence d;
    public CharSequence f;

    public f_2(Context context) {
        this.a = context;
    }
}
