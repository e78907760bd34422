package store

import android.util.Log

/** Custom keys for crash reports: at most 64 keys, keys and values cut to [maxEntryLength]. */
class KeyValueMap(private val maxEntryLength: Int) {
    private val keys = HashMap<String, String>()

    /** Sets the key; true when the stored value changed. */
    @Synchronized
    fun update(key: String?, value: String?): Boolean {
        requireNotNull(key) { "Custom attribute key must not be null." }
        val sanitizedKey = sanitize(key)!!
        if (keys.size >= MAX_ENTRIES && !keys.containsKey(sanitizedKey)) {
            Log.w("FirebaseCrashlytics", "Ignored entry \"$key\" when adding custom keys. Maximum allowable: $MAX_ENTRIES")
            return false
        }
        val sanitizedValue = sanitize(value)
        if (keys[sanitizedKey] == sanitizedValue) {
            return false
        }
        keys[sanitizedKey] = sanitizedValue ?: ""
        return true
    }

    /** A copy of the current keys. */
    @Synchronized
    fun getKeys(): Map<String, String> = HashMap(keys)

    private fun sanitize(text: String?): String? {
        val trimmed = text?.trim() ?: return null
        return if (trimmed.length > maxEntryLength) trimmed.substring(0, maxEntryLength) else trimmed
    }

    companion object {
        const val MAX_ENTRIES = 64
    }
}
