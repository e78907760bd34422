package helpers

/** Index ranges. */
object RangeHelper {
    @JvmStatic
    fun until(start: Int, end: Int): IntRange = start until end
}

/** Results handed to continuations. */
object ResultHelper {
    @JvmStatic
    fun failure(error: Throwable): Any = Result.failure<Any?>(error)
}
