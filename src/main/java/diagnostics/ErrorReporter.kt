package diagnostics

import android.util.Log

/** Logs request errors by code. */
object ErrorReporter {
    @JvmStatic
    fun report(code: Int, tag: String) {
        Log.w(tag, "Request failed with code $code")
    }
}
