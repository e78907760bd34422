/*
 * Guards that throw IllegalStateException when called on the wrong side of the main thread.
 */
package threading;

import android.os.Looper;

/** Fails fast when code runs on the wrong thread. */
public final class ThreadChecks {
    private ThreadChecks() {
    }

    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }

    public static void assertBackgroundThread() {
        // A thread without a looper gets null from myLooper(), which differs from the main looper,
        // so it passes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main thread");
        }
    }
}
