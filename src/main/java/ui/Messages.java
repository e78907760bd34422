/*
 * Shows a message as a long toast. The private constructor keeps the class static-only.
 */
package ui;

import android.content.Context;
import android.widget.Toast;

/** Short messages to the user. */
public final class Messages {
    private Messages() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
