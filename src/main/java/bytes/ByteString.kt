package bytes

/** An immutable run of bytes; data is not copied, so callers must not change it. */
class ByteString(@JvmField val data: ByteArray) {
    fun size(): Int = data.size
}
