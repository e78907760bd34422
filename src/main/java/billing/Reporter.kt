package billing

import org.json.JSONObject
import sdk.SdkContext
import java.io.File

/** An ANR report: the reason and the main thread's stack, saved for the next upload. */
class Reporter private constructor(val reason: String?, val callstack: String, val timestamp: Long) {

    /** Writes the report as anr_log_<time>.json in the reports folder. */
    fun send() {
        val dir = File(SdkContext.getApplicationContext().cacheDir, "instrument")
        if (!dir.exists() && !dir.mkdirs()) {
            return
        }
        val json = JSONObject()
        json.put("type", "anr")
        json.put("reason", reason)
        json.put("callstack", callstack)
        json.put("timestamp", timestamp)
        File(dir, "anr_log_$timestamp.json").writeText(json.toString())
    }

    companion object {
        @JvmStatic
        fun create(reason: String?, callstack: String): Reporter =
            Reporter(reason, callstack, System.currentTimeMillis() / 1000)
    }
}
