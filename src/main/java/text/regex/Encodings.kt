package text.regex

import java.nio.charset.Charset

/** The charset text is encoded and decoded with. */
object Encodings {
    @JvmField
    val charset: Charset = Charsets.UTF_8
}
