/*
 * A disk cache keyed by string in which each entry keeps its values as files named key.index, with
 * key.index.tmp files holding an edit in progress. completeEdit settles an edit by updating those
 * files and the shared entries map under the cache's lock.
 */
package diskcache

import java.io.File
import java.io.IOException

/** A cache of files in [directory], each key holding [valueCount] values. */
class FileCache(@JvmField val directory: File, @JvmField val valueCount: Int) {
    @JvmField
    val entries = LinkedHashMap<String, CacheEntry>()

    companion object {
        /**
         * Ends an edit: on success the written values replace the clean ones and the entry becomes
         * readable; otherwise the dirty files are deleted. A new entry must have every value
         * written.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun completeEdit(cache: FileCache, editor: androidx.room.l_2, success: Boolean) {
            synchronized(cache) {
                val entry = editor.c as CacheEntry
                check(entry.currentEditor === editor)
                val written = editor.d as BooleanArray?
                if (success && !entry.readable) {
                    for (i in 0 until cache.valueCount) {
                        // A null written array counts as nothing written. The entry is failed
                        // first, which deletes its dirty files and removes it from entries, and
                        // then the exception is raised.
                        if (written?.get(i) != true) {
                            completeEdit(cache, editor, false)
                            throw IllegalStateException("Newly created entry didn't create value for index $i")
                        }
                        // A missing dirty file fails the edit without an exception.
                        if (!entry.dirtyFiles[i].exists()) {
                            completeEdit(cache, editor, false)
                            return
                        }
                    }
                }
                for (i in 0 until cache.valueCount) {
                    val dirty = entry.dirtyFiles[i]
                    // Example with valueCount 2, key a and success: a.0.tmp replaces a.0, and if
                    // a.1.tmp is absent, a.1 stays as it was.
                    if (success) {
                        if (dirty.exists()) {
                            val clean = entry.cleanFiles[i]
                            if (clean.exists() && !clean.delete()) {
                                throw IOException("Failed to delete $clean")
                            }
                            if (!dirty.renameTo(clean)) {
                                throw IOException("Failed to rename $dirty to $clean")
                            }
                        }
                    } else if (dirty.exists() && !dirty.delete()) {
                        throw IOException("Failed to delete $dirty")
                    }
                }
                entry.currentEditor = null
                // A failed edit keeps an entry that was already readable.
                if (entry.readable || success) {
                    entry.readable = true
                } else {
                    cache.entries.remove(entry.key)
                }
            }
        }
    }
}
