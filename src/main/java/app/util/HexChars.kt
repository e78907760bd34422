package app.util

/** Hex digits, and the shared buffer a SHA-256 digest is written into as 64 hex characters. */
object HexChars {
    @JvmField
    val DIGITS = "0123456789abcdef".toCharArray()

    @JvmField
    val BUFFER = CharArray(64)
}
