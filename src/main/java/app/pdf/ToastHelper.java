package app.pdf;

import android.content.Context;
import android.widget.Toast;

/**
 * Helper class for showing a single toast at any point
 */
public enum ToastHelper {
    /**
     * Single enum instance, so every caller shares the one toast field.
     */
    INSTANCE;

    /**
     * The toast currently shown
     */
    public Toast toast;

    public static void showToastResource(final Context context, final int text) {
        showToastText(context, context.getResources().getText(text));
    }

    public static void showToastText(final Context context, final CharSequence text) {
        final ToastHelper single = INSTANCE;

        // The previous toast is cancelled first. Rapid calls replace each other instead of
        // queueing, and every toast is LENGTH_LONG.
        if (null != single.toast) {
            single.toast.cancel();
        }

        single.toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        single.toast.show();
    }

    /** Shows text for the given duration, replacing the toast shown before. */
    public void showToast(final Context context, final CharSequence text, final int duration) {
        if (null != toast) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, duration);
        toast.show();
    }
}
