package app.stacktrace

/** Shortens a stack trace. */
interface StackTraceTrimmer {
    fun filter(stackTrace: Array<StackTraceElement>): Array<StackTraceElement>
}
