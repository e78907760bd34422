package results;

import app.callback2.DelegatingCallback;
import app.ui.compat.CompatCallback;
import format.FormatEvent;
import valuecallbacks.ValueCallback;

/** Hands a finished call's result to its listener on the thread that runs these steps. */
public final class ResultHelper {
    public static void onCallbackResult(ResultHelper helper, DelegatingCallback callback, CompatCallback result) {
        callback.deliver(result);
    }

    public static void onFormatResult(ResultHelper helper, FormatEvent event, ValueCallback callback) {
        callback.onReceiveValue(event);
    }
}
