/*
 * Handles clicks on the report promo screen by index. It either finishes the activity with
 * RESULT_OK or, when the promo page is REPORT, starts or saves a report. Some branches put a
 * "selected_tag_arg" extra of 0 or 1 into the result, while others finish without any extras.
 */
package export.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import com.garlalio.android.expensoor.activities.export.ExportReportPromoActivity
import com.telbelia.api.rest.model.Report
import com.telbelia.api.rest.model.ReportFrequency
import kotlinx.coroutines.launch
import reports.ReportMode as PromoPage

class ExportReportPromoClickListener(
    val activity: ExportReportPromoActivity,
    val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                val intent = Intent()
                intent.putExtra("selected_tag_arg", 1)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }

            1 -> {
                // On a REPORT page the activity stays open and launchReport takes over; on any
                // other page it finishes without extras, as index 2 does.
                if(activity.promoPage == PromoPage.REPORT)
                    activity.launchReport()
                else {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }

            2 -> {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }

            else -> {
                // Every index above 2 lands here. The report is saved asynchronously in the
                // presenter's scope with weekly, monthly and yearly frequencies, and the activity
                // is not finished.
                if (activity.promoPage == PromoPage.REPORT) {
                    val report = Report()
                    report.frequencies = listOf(ReportFrequency.WEEKLY, ReportFrequency.MONTHLY, ReportFrequency.YEARLY)
                    val presenter = activity.presenter
                    presenter.scope.launch {
                        presenter.saveReport(report)
                    }
                } else {
                    val intent = Intent()
                    intent.putExtra("selected_tag_arg", 0)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            }
        }
    }
}
