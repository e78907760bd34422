package app.crash

import billing.ErrorReporter
import com.google.android.gms.internal.play_billing.r1_2
import core.SharedState
import app.trace.StackTraceFilter
import reporting.ReportType

class CrashHandler(val defaultHandler: Thread.UncaughtExceptionHandler?): Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        var currentThrowable: Throwable? = throwable
        var previousThrowable: Throwable? = null

        // Walk the cause chain and report once if any frame passes the filter
        while (currentThrowable != null && currentThrowable !== previousThrowable) {
            val stackTrace = currentThrowable.stackTrace
            if (stackTrace.any { StackTraceFilter.isReportable(it) }) {
                // The outermost throwable is reported, not the cause whose frame matched the
                // filter.
                r1_2.O(throwable)
                ErrorReporter.report(throwable, ReportType.CrashReport).send()
                break
            }

            // Remembering the previous link stops the walk when a throwable names itself as its
            // cause, which would otherwise loop forever.
            previousThrowable = currentThrowable
            currentThrowable = currentThrowable.cause
        }

        // This runs whether or not a report was sent, so normal crash handling still happens.
        defaultHandler?.uncaughtException(thread, throwable)
    }

    companion object {

        val lock = SharedState(23)

        var instance: CrashHandler? = null

    }

}
