package app.oblanex;

import android.os.Handler;

/** Tells pack listeners about state changes on its handler. */
public final class ChartHolder extends PackListeners {
    public ChartHolder(Handler handler) {
        super(handler);
    }
}
