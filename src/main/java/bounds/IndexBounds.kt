package bounds

/** Index checks of the packed collections. */
object IndexBounds {
    @JvmStatic
    fun throwIndexOutOfBounds(message: String): Nothing = throw IndexOutOfBoundsException(message)
}
