package support

/** Reads big-endian values and raw bytes from a source. */
interface ByteReader {
    fun readUInt8(): Short
    fun readUInt16(): Int
    fun read(byteCount: Int, buffer: ByteArray): Int
    fun skip(total: Long): Long
}
