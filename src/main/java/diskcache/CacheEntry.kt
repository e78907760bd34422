package diskcache

import java.io.File

/** One cache key: its clean files, the dirty files being written, and the editor writing them. */
class CacheEntry(val key: String, directory: File, valueCount: Int) {
    @JvmField
    val cleanFiles = Array(valueCount) { File(directory, "$key.$it") }

    @JvmField
    val dirtyFiles = Array(valueCount) { File(directory, "$key.$it.tmp") }

    @JvmField
    var readable = false

    @JvmField
    var currentEditor: Any? = null
}
