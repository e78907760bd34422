package n3;

import androidx.core.app.NotificationCompat;

/** Big-text notification style under its machine-made name; c is the expanded title, d the expanded text. */
public class w_2 extends NotificationCompat.BigTextStyle {
    public final int kind;
    public CharSequence c;
    public CharSequence d;

    public w_2(int kind) {
        this.kind = kind;
    }
}
