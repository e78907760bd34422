/*
 * Handles clicks on controls of EmailReportFragment, and the target value given at construction
 * selects the action. Targets 0 to 3 flip the clicked view's selection and toggle one file format
 * in the presenter. They then re-apply the layouts to the four format buttons and six rows and
 * save the report. Targets 4 to 6 open the purchase screen, 7 asks for an email address and 8
 * enables or creates the report. Any other value opens the filter screen.
 */
package export.ui

import android.os.Bundle
import android.view.View

import com.garlalio.android.expensoor.R
import com.telbelia.api.rest.model.Format
import com.telbelia.api.rest.model.Report

import app.dialog.InputDialog
import com.garlalio.android.expensoor.activities.upgradepro.mvp.PurchaseTelbeliaActivity
import kotlinx.coroutines.launch

/**
 * target is fixed when the listener is built, so one instance always runs the same branch of
 * onClick.
 */
class ExportOptionClickListener(val fragment: EmailReportFragment, val target: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (target) {
            0 -> {
                // The selection flips before toggleFormat, so the presenter receives the view
                // already in its new state; for example, a PDF button that was unselected is
                // passed in as selected.
                view.isSelected = !view.isSelected
                fragment.getPresenter()
                    .toggleFormat(view, Format.PDF)
                // The layouts are re-applied after the toggle so they match the changed set of
                // formats, and the report is saved only after that.
                fragment.getPresenter()
                    .applyFilterLayouts(
                        fragment.pdfButton, fragment.csvButton, fragment.excelButton,
                        fragment.ofxButton, fragment.getPhotosRow(), fragment.getBalancesRow(),
                        fragment.getSummaryRow(), fragment.getBudgetsRow(), fragment.getIncomesRow(),
                        fragment.getExpensesRow()
                    )
                fragment.saveReport()
            }
            1 -> {
                view.isSelected = !view.isSelected
                fragment.getPresenter()
                    .toggleFormat(view, Format.CSV)
                fragment.getPresenter()
                    .applyFilterLayouts(
                        fragment.pdfButton, fragment.csvButton, fragment.excelButton,
                        fragment.ofxButton, fragment.getPhotosRow(), fragment.getBalancesRow(),
                        fragment.getSummaryRow(), fragment.getBudgetsRow(), fragment.getIncomesRow(),
                        fragment.getExpensesRow()
                    )
                fragment.saveReport()
            }
            2 -> {
                view.isSelected = !view.isSelected
                fragment.getPresenter()
                    .toggleFormat(view, Format.XLS)
                fragment.getPresenter()
                    .applyFilterLayouts(
                        fragment.pdfButton, fragment.csvButton, fragment.excelButton,
                        fragment.ofxButton, fragment.getPhotosRow(), fragment.getBalancesRow(),
                        fragment.getSummaryRow(), fragment.getBudgetsRow(), fragment.getIncomesRow(),
                        fragment.getExpensesRow()
                    )
                fragment.saveReport()
            }
            3 -> {
                view.isSelected = !view.isSelected
                fragment.getPresenter()
                    .toggleFormat(view, Format.OFX)
                fragment.getPresenter()
                    .applyFilterLayouts(
                        fragment.pdfButton, fragment.csvButton, fragment.excelButton,
                        fragment.ofxButton, fragment.getPhotosRow(), fragment.getBalancesRow(),
                        fragment.getSummaryRow(), fragment.getBudgetsRow(), fragment.getIncomesRow(),
                        fragment.getExpensesRow()
                    )
                fragment.saveReport()
            }
            4 -> {
                // Targets 4, 5 and 6 all open the same purchase screen from the fragment's
                // activity.
                fragment.startActivity(PurchaseTelbeliaActivity.createIntent(fragment.getActivity()))
            }
            5 -> {
                fragment.startActivity(PurchaseTelbeliaActivity.createIntent((fragment.getActivity())))
            }
            6 -> {
                fragment.startActivity(PurchaseTelbeliaActivity.createIntent((fragment.getActivity())))
            }
            7 -> {
                // The dialog starts with an empty text and is shown in the child fragment manager
                // under the tag email.
                val newFragment: InputDialog = InputDialog.newInstance(
                    fragment.getString(R.string.export_add_email_title),
                    "", "email", Bundle())
                newFragment.show(fragment.getChildFragmentManager(), "email")
            }
            8 -> {
                // An existing report is enabled by its id, and without one a new empty Report is
                // created with true as the second argument; either call runs in the presenter's
                // scope.
                if (fragment.getPresenter().report != null) {
                    val presenter = fragment.getPresenter()
                    // report is read a second time here, and the null check above is what the !!
                    // relies on.
                    val id = fragment.getPresenter().report!!.id
                    presenter.scope.launch { presenter.enableReports(id) }
                } else {
                    val presenter = fragment.getPresenter()
                    val report = Report()
                    presenter.scope.launch { presenter.createReport(report, true) }
                }
            }
            9 -> {
                // Targets 9 to 13 and every value not listed here all open the filter screen.
                fragment.openFilterScreen()
            }
            10 -> {
                fragment.openFilterScreen()
            }
            11 -> {
                fragment.openFilterScreen()
            }
            12 -> {
                fragment.openFilterScreen()
            }
            13 -> {
                fragment.openFilterScreen()
            }
            else -> {
                fragment.openFilterScreen()
            }
        }
    }
}
