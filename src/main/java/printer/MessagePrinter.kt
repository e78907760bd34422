package printer

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform

/** The crash report JSON transform under the names the callers use. */
class MessagePrinter : CrashlyticsReportJsonTransform() {
    fun print(report: CrashlyticsReport): String = reportToJson(report)

    companion object {
        @JvmField
        val instance = MessagePrinter()
    }
}
