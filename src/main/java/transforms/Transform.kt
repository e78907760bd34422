package transforms

/** Turns one value into another; a callback returns Unit. */
fun interface Transform {
    fun invoke(value: Any): Any
}
