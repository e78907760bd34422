package meta

import com.google.firebase.crashlytics.internal.metadata.KeyDataWriter

/** Crash report metadata and the workers that persist it. */
class MetadataHolder(@JvmField val workers: Any, @JvmField val keyWriter: KeyDataWriter? = null, @JvmField var sessionId: String? = null) {
    /** Writes the custom (or internal) keys to the current session's key file. */
    fun writeKeys(keys: Map<String, String>, internal: Boolean) {
        val session = sessionId ?: return
        keyWriter?.write(session, keys, internal)
    }
}
