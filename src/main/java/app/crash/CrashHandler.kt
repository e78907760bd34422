/*
 * Installs as an uncaught-exception handler that wraps a previous one. On a crash it walks the
 * throwable's cause chain, and stops at the first link that has any stack frame passing
 * StackTraceFilter.isFromFbOrMeta. For that link it passes the outermost throwable to r1_2.O and
 * saves a crash report built from it, at most once per crash. Either way, the previous handler, if
 * any, runs afterwards.
 */
package app.crash

import com.facebook.internal.instrument.InstrumentData.Builder as ErrorReporter
import com.google.android.gms.internal.play_billing.r1_2
import com.facebook.internal.instrument.InstrumentUtility as StackTraceFilter
import com.facebook.internal.instrument.InstrumentData.Type as ReportType

class CrashHandler(val defaultHandler: Thread.UncaughtExceptionHandler?): Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        var currentThrowable: Throwable? = throwable
        var previousThrowable: Throwable? = null

        // Walk the cause chain and report once if any frame passes the filter
        while (currentThrowable != null && currentThrowable !== previousThrowable) {
            val stackTrace = currentThrowable.stackTrace
            if (stackTrace.any { StackTraceFilter.isFromFbOrMeta(it) }) {
                // The top-level throwable is what gets reported, not the cause whose frame
                // matched.
                r1_2.O(throwable)
                ErrorReporter.build(throwable, ReportType.CrashReport).save()
                break
            }

            // The identity check in the loop condition ends the walk when a throwable names itself
            // as its cause, so such a chain cannot loop forever.
            previousThrowable = currentThrowable
            currentThrowable = currentThrowable.cause
        }

        // This runs after the report is saved, so the previous handler always sees the crash,
        // whether or not a report was written.
        defaultHandler?.uncaughtException(thread, throwable)
    }

    companion object {

        val lock = Any()

        var instance: CrashHandler? = null

    }

}
