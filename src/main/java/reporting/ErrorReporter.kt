/*
 * Collects the saved exception report files, keeps the valid ones, orders them by their own
 * compareTo and posts at most the first 1000 as one JSON array under crash_reports.
 */
package reporting

import com.facebook.internal.Utility
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import org.json.JSONArray

/** Sends the saved crash, crash-shield and thread-check reports, newest first, and deletes those the server took. */
object ErrorReporter {
    @JvmStatic
    fun enable() {
        if (Utility.isDataProcessingRestricted) {
            return
        }
        val reports = InstrumentUtility.listExceptionReportFiles()
            .map { InstrumentData.Builder.load(it) }
            .filter { it.isValid }
            .sortedWith { a, b -> a.compareTo(b) }
        val array = JSONArray()
        // Reports beyond the first 1000 are neither sent nor cleared by this call.
        val sent = reports.take(1000)
        sent.forEach { array.put(it) }
        InstrumentUtility.sendReports("crash_reports", array) { response ->
            if (response.error == null && response.jsonObject?.optBoolean("success") == true) {
                sent.forEach { it.clear() }
            }
        }
    }
}
