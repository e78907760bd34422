/*
 * Saves a report off the main thread and routes the outcome to the report view. On success, it
 * either emails the new report, using an id taken from the response's Location header, or shows a
 * toast. On failure, it shows either the network error or the server error display. The loading
 * indicator is turned on before the save and off in both outcomes.
 */
package app.export2

import android.widget.Toast
import animation.AlphaEndAction
import app.animation.functions.ViewAlphaAnimator
import com.garlalio.android.expensoor.R
import com.telbelia.api.rest.model.Report
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.maps.internal.CoroutineUtils
import api.requests.Failure
import api.requests.Success
import app.auth.BodyResponse
import export.saveReport

    /**
     * Activate reports.
     */
    suspend fun ReportFilterApplier.enableReports(report: Report, reportEnable: Boolean) {
        reportView?.showLoading(true)

        // The save runs on the IO dispatcher, and the view calls below run back on the caller's
        // context.
        when (val result = withContext(Dispatchers.IO) { store.saveReport(report) }) {
            is Success -> {
                reportView?.showLoading(false)

                if (reportEnable) {
                    // For example, a header "/reports/42" splits into "", "reports" and "42", so
                    // index 2 gives "42".
                    val headerLocation = (result.data as BodyResponse).headers.get("Location") as List<String>?
                    val header = headerLocation?.get(0)
                    // The report id is the third path segment of the Location header.
                    val id = header?.split("/")?.get(2)

                    reportView?.apply {
                        // Throws when the Location header is absent, because id is then null.
                        val reportId = id!!
                        val applier = getPresenter()
                        // Runs in the presenter's scope, so enableReports returns without waiting
                        // for the email.
                        applier.scope.launch { applier.emailReport(reportId) }
                    }
                } else {
                    reportView?.apply {
                        Toast.makeText(context, requireContext().getString(R.string.reports_activated), Toast.LENGTH_LONG).show()
                    }
                }
            }
            is Failure -> {
                val error = result.error

                reportView?.showLoading(false)

                if (CoroutineUtils.isNetworkError(error)) {
                    reportView?.showNoNetworkError()
                } else {
                    reportView?.showServerError(error)
                }
            }
        }
    }

    suspend fun ViewAlphaAnimator.fadeAlpha(enabled: Boolean, onEnd: AlphaEndAction) {
        // Disabling dims the view to 0.8 alpha rather than hiding it.
        val newAlpha = if (enabled) 1.0f else 0.8f
        ViewAlphaAnimator.animateAlpha(this, newAlpha, onEnd)
    }
