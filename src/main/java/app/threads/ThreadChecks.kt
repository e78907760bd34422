package app.threads

import android.os.Looper
import android.util.Log

/** Thread checks of the crash handler. */
object ThreadChecks {
    /** Notes when crash handling runs on the main thread, where it must not block for long. */
    @JvmStatic
    fun checkThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.d("FirebaseCrashlytics", "Handling a crash on the main thread")
        }
    }
}
