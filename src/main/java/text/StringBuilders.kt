package text

/** String builder helpers. */
object StringBuilders {
    /** A builder that starts with the text. */
    @JvmStatic
    fun builderOf(text: String?): StringBuilder = StringBuilder().append(text)
}
