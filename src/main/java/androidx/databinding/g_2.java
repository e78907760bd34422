package androidx.databinding;

import java.io.Serializable;

/** An observable field under its machine-made name: b holds the value, b() tells the observers. */
public class g_2 extends BaseObservable implements Serializable {
    public Object b;

    public g_2() {
    }

    public g_2(Object value) {
        this.b = value;
    }

    public final void b() {
        notifyChange();
    }
}
