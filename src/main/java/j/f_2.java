package j;

import android.content.Context;
import android.view.View;

/** An alert dialog's parameters under their short names: a context, d title, f message, p view, k cancelable. */
public final class f_2 {
    public final Context a;
    public CharSequence d;
    public CharSequence f;
    public View p;
    public boolean k = true;

    public f_2(Context context) {
        this.a = context;
    }
}
