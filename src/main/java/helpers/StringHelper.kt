package helpers

/** String helpers. */
object StringHelper {
    /** A builder that starts with the text. */
    @JvmStatic
    fun builderOf(text: String?): StringBuilder = StringBuilder().append(text)
}
