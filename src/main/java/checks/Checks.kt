package checks

/** Bounds checks of array ranges. */
object Checks {
    /** Throws unless offset and byteCount pick a range inside an array of the given size. */
    @JvmStatic
    fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
        if ((offset or byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
        }
    }
}
