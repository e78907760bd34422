package app.trace

import app.stacktrace.StackTraceTrimmer

/** Keeps the first and last [maxFrames] / 2 frames of a longer trace. */
class MiddleOutTrimmer(private val maxFrames: Int) : StackTraceTrimmer {
    override fun filter(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        if (stackTrace.size <= maxFrames) return stackTrace
        val head = maxFrames / 2
        val tail = maxFrames - head
        return stackTrace.copyOfRange(0, head) + stackTrace.copyOfRange(stackTrace.size - tail, stackTrace.size)
    }
}
