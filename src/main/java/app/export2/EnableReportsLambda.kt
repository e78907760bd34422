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

internal class EnableReportsLambda {
    /**
     * Activate reports.
     */
    suspend fun ReportFilterApplier.enableReports(report: Report, reportEnable: Boolean) {
        export2Fragment?.showLoading(true)

        // The save runs on the IO dispatcher. Each branch below hides the loading indicator before
        // showing its own result.
        when (val result = withContext(Dispatchers.IO) { storeApi.save(report) }) {
            is Success -> {
                export2Fragment?.showLoading(false)

                if (reportEnable) {
                    val headerLocation = (result.data.body as Map<*, *>).get("Location") as List<String>?
                    val header = headerLocation?.get(0)
                    // The report id is the third path segment of the Location header.
                    val id = header?.split("/")?.get(2)

                    export2Fragment?.apply {
                        // This throws when the header or its first value was absent.
                        val reportId = id!!
                        val applier = reportFilterApplier
                        // The email runs in the applier's scope, not this suspend call.
                        applier.scope.launch { applier.emailReport(reportId) }
                    }
                } else {
                    export2Fragment?.apply {
                        Toast.makeText(context, requireContext().getString(R.string.reports_activated), Toast.LENGTH_LONG).show()
                    }
                }
            }
            is Failure -> {
                val error = result.error

                export2Fragment?.showLoading(false)

                if (CoroutineUtils.isNoNetwork(error)) {
                    export2Fragment?.showNoNetworkError()
                } else {
                    export2Fragment?.showServerError(error)
                }
            }
        }
    }

    suspend fun ViewAlphaAnimator.fadeAlpha(enabled: Boolean, onEnd: AlphaEndAction) {
        // Disabled views stay partly visible.
        val newAlpha = if (enabled) 1.0f else 0.8f
        ViewAlphaAnimator.animateAlpha(this, newAlpha, onEnd)
    }
}
