package diagnostics

/** Internal errors that should never happen. */
object Errors {
    @JvmStatic
    fun raise(message: String): Nothing = throw IllegalStateException(message)
}
