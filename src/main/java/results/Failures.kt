package results

/** Builds the boxed failed [Result] that continuations resume with. */
object Failures {
    @JvmStatic
    fun create(exception: Throwable): Any = Result.failure<Any?>(exception)
}
