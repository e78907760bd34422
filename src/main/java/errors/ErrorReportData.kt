/*
 * Keeps one saved error report's file name, time and message, orders reports newest first, and
 * writes the report as JSON.
 */
package errors

import com.facebook.internal.instrument.InstrumentUtility
import org.json.JSONObject

/** One saved error report file: its name, time and message. Newer reports sort first. */
class ErrorReportData : Comparable<ErrorReportData> {
    var filename: String? = null
    var timestamp: Long? = null
    var errorMessage: String? = null

    fun clear() {
        filename?.let { InstrumentUtility.deleteFile(it) }
    }

    override fun compareTo(other: ErrorReportData): Int {
        // Null timestamps go last: with timestamps 100 and 200, 200.compareTo(100) is 1, so the
        // report at 100 sorts after the one at 200.
        val otherTimestamp = other.timestamp ?: return -1
        val thisTimestamp = timestamp ?: return 1
        return otherTimestamp.compareTo(thisTimestamp)
    }

    override fun toString(): String {
        val json = JSONObject()
        timestamp?.let { json.put("timestamp", it) }
        // A null message leaves the key out, because JSONObject.put with a null value removes the
        // key.
        json.put("error_message", errorMessage)
        return json.toString()
    }
}
