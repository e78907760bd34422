package app.web.client

import com.facebook.appevents.ml.Utils
import com.facebook.internal.Utility

/** Text of a view as the served Facebook SDK compares it: normalized, and hashed with SHA-256. */
object TextNormalizer {
    @JvmStatic
    fun normalize(text: String): String = Utils.normalizeString(text)

    @JvmStatic
    fun hash(text: String): String? = Utility.sha256hash(text)
}
