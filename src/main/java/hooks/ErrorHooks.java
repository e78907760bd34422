package hooks;

import app.sync3.SyncUtils;

/** Global hook for errors that have no caller to go back to. */
public final class ErrorHooks {
    private ErrorHooks() {
    }

    public static void onError(Throwable e) {
        SyncUtils.deliverError(e);
    }
}
