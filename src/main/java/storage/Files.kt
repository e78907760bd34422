package storage

import java.io.File

/** The version of the files being written now. */
class FileVersions(@JvmField var currentVersion: String) {
    fun current(): String = currentVersion
}

/** Files of one directory; each name ends with "_<version>". */
class FileStore(@JvmField val directory: File, @JvmField val versions: FileVersions) {
    fun listFiles(): List<File> = directory.listFiles()?.toList() ?: emptyList()

    companion object {
        @JvmStatic
        fun versionOf(file: File): String = file.name.substringAfterLast('_', "")

        @JvmStatic
        fun delete(file: File): Boolean = file.delete()
    }
}

/** A handle on a file store. */
class StoreHandle(@JvmField val store: FileStore)

/** A result that waiters wait for. */
class PendingResult {
    @JvmField
    var value: Any? = null

    @JvmField
    var waiters: java.util.LinkedList<waiting.Waiter> = java.util.LinkedList()

    @JvmField
    var current: Any? = null
}
