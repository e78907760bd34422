package ga;

import android.os.Handler;
import android.os.Looper;

/** Play services' handler base under its machine name: a Handler on the given looper. */
public class d_2 extends Handler {
    public final int kind;

    public d_2(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }
}
