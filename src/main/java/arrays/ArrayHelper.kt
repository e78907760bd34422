package arrays

/** Array copies for the packed collections. */
object ArrayHelper {
    /** Copies source[start until end] into destination from destinationOffset. */
    @JvmStatic
    fun copyInto(source: LongArray, destination: LongArray, destinationOffset: Int, start: Int, end: Int) {
        System.arraycopy(source, start, destination, destinationOffset, end - start)
    }
}
