package shield

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import errors.ErrorReportData
import org.json.JSONException

/** Deletes the sent reports once the server confirms them: kind 0 one InstrumentData, else a list of ErrorReportData. */
class ReportCallback(private val reports: Any, private val kind: Int) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        try {
            if (response.error == null && response.jsonObject?.getBoolean("success") == true) {
                if (kind == 0) {
                    (reports as InstrumentData).clear()
                } else {
                    (reports as List<*>).forEach { (it as ErrorReportData).clear() }
                }
            }
        } catch (ignored: JSONException) {
        }
    }
}
