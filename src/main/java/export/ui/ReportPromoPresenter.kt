/*
 * Stores a report off the main thread, then handles the result on the calling dispatcher. Success
 * shows a toast and finishes the promo activity with an OK result. Failure leaves the activity
 * open and shows a toast naming either a network or a server error.
 */
package export.ui

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import api.requests.Failure
import api.requests.ReportDataSource
import api.requests.Success
import app.adapter.ObjectAdapter
import app.maps.internal.CoroutineUtils
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.activities.export.ExportReportPromoActivity
import com.telbelia.api.rest.model.Report
import export.saveReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

/** Saves the report that the promo offers, then opens the reports tab. */
class ReportPromoPresenter(private val activity: ExportReportPromoActivity, reportDataSource: ReportDataSource) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the others. Main lets code launched
     * here touch the activity after the IO call returns.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val store = ObjectAdapter(reportDataSource)

    suspend fun saveReport(report: Report) {
        // Only the store call runs on IO. The branches below resume on the caller's dispatcher.
        when (val result = withContext(Dispatchers.IO) { store.saveReport(report) }) {
            is Success -> {
                Toast.makeText(activity, R.string.reports_activated, Toast.LENGTH_LONG).show()
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("selected_tag_arg", 1))
                activity.finish()
            }
            is Failure -> {
                // A network error picks the no-connection message. Any other failure shows the
                // server error.
                val text = if (CoroutineUtils.isNetworkError(result.error)) R.string.error_no_network_connection else R.string.report_error_server
                Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
            }
        }
    }
}
