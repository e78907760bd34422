package composition

/** Errors of a composition that is used the wrong way. */
object CompositionErrors {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
