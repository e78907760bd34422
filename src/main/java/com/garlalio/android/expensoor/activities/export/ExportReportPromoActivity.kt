/*
 * Shows a promo screen whose title depends on the page passed in the intent. Every button and the
 * toolbar navigation go to ExportReportPromoClickListener, each with its own code. A
 * ReportPromoPresenter is created from the report data source and kept in presenter. launchReport
 * answers the caller with a tab choice and finishes.
 */
package com.garlalio.android.expensoor.activities.export

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.main.BaseToolbarActivity
import com.garlalio.android.expensoor.App
import com.garlalio.android.expensoor.R
import export.ui.ExportReportPromoClickListener
import export.ui.ReportPromoPresenter
import reports.ReportMode

/**
 * Shown when the user leaves the export screen: offers the e-mail reports (REPORT page) or the
 * file export (EXPORT page), and answers with the reports tab to open.
 */
class ExportReportPromoActivity : BaseToolbarActivity() {
    lateinit var presenter: ReportPromoPresenter
    var promoPage: ReportMode = ReportMode.REPORT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or null extra falls back to the REPORT page.
        promoPage = intent.getSerializableExtra("start_on_promo_page_number") as ReportMode? ?: ReportMode.REPORT
        presenter = ReportPromoPresenter(this, (application as App).appComponent.reportDataSource.get())
        // The layout is attached into the toolbar activity's mainContent. The findViewById calls
        // below must find their views there, or the !! fails at once.
        layoutInflater.inflate(R.layout.activity_export_report_promo, mainContent as ViewGroup, true)
        setNavigationClickListener(ExportReportPromoClickListener(this, 2))
        val report = promoPage == ReportMode.REPORT
        findViewById<TextView>(R.id.tvPromoTitle)!!.setText(if (report) R.string.export_promo_report_title else R.string.export_promo_export_title)
        findViewById<Button>(R.id.bPromoAction)!!.apply {
            setText(R.string.export_promo_try)
            setOnClickListener(ExportReportPromoClickListener(this@ExportReportPromoActivity, 3))
        }
        findViewById<Button>(R.id.bPromoOpen)!!.apply {
            setText(R.string.export_promo_open)
            setOnClickListener(ExportReportPromoClickListener(this@ExportReportPromoActivity, 1))
        }
        // Close and the navigation button share code 2, so they act the same.
        findViewById<Button>(R.id.bPromoClose)!!.setOnClickListener(ExportReportPromoClickListener(this, 2))
    }

    /** Opens the e-mail reports tab. */
    fun launchReport() {
        // The caller reads selected_tag_arg from the result to pick the tab, and finish() returns
        // to it right away.
        setResult(Activity.RESULT_OK, Intent().putExtra("selected_tag_arg", 1))
        finish()
    }
}
