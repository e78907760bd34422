package bytes

/** The standard Base64 alphabet, as ASCII bytes. */
object Base64 {
    @JvmField
    val alphabet: ByteArray = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toByteArray(Charsets.US_ASCII)
}
