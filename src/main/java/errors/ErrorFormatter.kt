package errors

/** Text of an error for the SDK log. */
object ErrorFormatter {
    @JvmStatic
    fun describe(error: Throwable): String = error.stackTraceToString()
}
