package app.loader;

import android.content.Context;

import androidx.loader.content.CursorLoader;

/**
 * A loader of one provider query's cursor; {@link #prepare()} starts the load at once.
 */
public abstract class ReportLoader extends CursorLoader {
    public ReportLoader(Context context) {
        super(context);
    }

    public void prepare() {
        forceLoad();
    }
}
