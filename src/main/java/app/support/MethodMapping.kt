package app.support

/**
 * Request method by ordinal (GET, POST, PUT, DELETE) to the client's branch: 1 POST, 2 PUT,
 * 3 DELETE, 0 a plain GET.
 */
object MethodMapping {
    @JvmField
    val table = intArrayOf(0, 1, 2, 3)
}
