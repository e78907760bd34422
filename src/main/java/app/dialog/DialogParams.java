package app.dialog;

import android.content.Context;
import android.view.View;

/** An alert dialog's parameters under their short names: a context, d title, f message, p view, k cancelable. */
public final class DialogParams {
    public final Context a;
    public CharSequence d;
    public CharSequence f;
    public View p;
    public boolean k = true;

    public DialogParams(Context context) {
        this.a = context;
    }
}
