package app.helpers

/** Small list and string helpers. */
object Helpers {
    /** The element [n] places from the end: 1 is the last. */
    @JvmStatic
    fun elementFromEnd(n: Int, list: List<*>): Any? = list[list.size - n]

    @JvmStatic
    fun join(prefix: String, rest: CharSequence): String = prefix + rest
}
