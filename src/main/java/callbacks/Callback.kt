package callbacks

/** A callback without arguments. */
fun interface Callback {
    fun invoke()
}
