/*
 * Routes each click on the export screen to an action chosen by the index fixed at construction,
 * so one class serves many views and the index alone decides the behaviour. Indexes 0, 1 and 3
 * open the purchase screen. Indexes 2, 4, 5 and 6 toggle a file format and then refresh the filter
 * rows and the export button. Indexes 7 to 11, and any unlisted index, open the filter, while 12
 * validates the input and starts export generation. All work goes through the fragment and its
 * presenter, whose holder carries validation state between calls.
 */
package export.ui

import android.view.View
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import com.garlalio.android.expensoor.activities.upgradepro.mvp.PurchaseTelbeliaActivity
import com.garlalio.android.expensoor.R
import com.telbelia.api.rest.model.ExportType
import com.telbelia.api.rest.model.Format
import kotlinx.coroutines.launch

class ExportFragmentClickListener(
    val fragment: ExportFragment,
    val index: Int
): View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {

            //open purchase screen
            0 -> {
                fragment.startActivity(
                    PurchaseTelbeliaActivity.createIntent(fragment.activity)
                )
            }

            1 -> {
                fragment.startActivity(
                    PurchaseTelbeliaActivity.createIntent(fragment.activity)
                )
            }

            //PDF click
            2 -> {
                // The view's selected flag is flipped before toggleFormat, so the presenter
                // receives the view already in its new state. applyFilterLayouts then gets every
                // format button and content row, and updateExportButtonState runs last so it
                // reflects the updated layouts.
                view.isSelected = !view.isSelected
                fragment.getPresenter().toggleFormat(view, Format.PDF)
                fragment.getPresenter().applyFilterLayouts(
                    fragment.bPdf,
                    fragment.bCsv,
                    fragment.bExcel,
                    fragment.bOfx,
                    fragment.photosRow,
                    fragment.balancesRow,
                    fragment.summaryRow,
                    fragment.budgetsRow,
                    fragment.incomesRow,
                    fragment.expensesRow
                )
                fragment.updateExportButtonState()
            }

            3 -> {
                fragment.startActivity(
                    PurchaseTelbeliaActivity.createIntent(fragment.activity)
                )
            }

            //CSV click
            4 -> {
                // Same order as the PDF branch: flip the selection, toggle the format, re-apply
                // the layouts, then refresh the export button.
                view.isSelected = !view.isSelected
                fragment.getPresenter().toggleFormat(view, Format.CSV)
                fragment.getPresenter().applyFilterLayouts(
                    fragment.bPdf,
                    fragment.bCsv,
                    fragment.bExcel,
                    fragment.bOfx,
                    fragment.photosRow,
                    fragment.balancesRow,
                    fragment.summaryRow,
                    fragment.budgetsRow,
                    fragment.incomesRow,
                    fragment.expensesRow
                )
                fragment.updateExportButtonState()
            }

            //excel click
            5 -> {
                // Same sequence for the spreadsheet format, which the code passes to the presenter
                // as Format.XLS.
                view.isSelected = !view.isSelected
                fragment.getPresenter().toggleFormat(view, Format.XLS)
                fragment.getPresenter().applyFilterLayouts(
                    fragment.bPdf,
                    fragment.bCsv,
                    fragment.bExcel,
                    fragment.bOfx,
                    fragment.photosRow,
                    fragment.balancesRow,
                    fragment.summaryRow,
                    fragment.budgetsRow,
                    fragment.incomesRow,
                    fragment.expensesRow
                )
                fragment.updateExportButtonState()
            }

            //ofx click
            6 -> {
                // Same sequence for OFX; each format button toggles independently, so several
                // formats can be selected at once.
                view.isSelected = !view.isSelected
                fragment.getPresenter().toggleFormat(view, Format.OFX)
                fragment.getPresenter().applyFilterLayouts(
                    fragment.bPdf,
                    fragment.bCsv,
                    fragment.bExcel,
                    fragment.bOfx,
                    fragment.photosRow,
                    fragment.balancesRow,
                    fragment.summaryRow,
                    fragment.budgetsRow,
                    fragment.incomesRow,
                    fragment.expensesRow
                )
                fragment.updateExportButtonState()
            }

            7 -> {
                fragment.openFilter()
            }

            8 -> {
                fragment.openFilter()
            }

            9 -> {
                fragment.openFilter()
            }

            10 -> {
                fragment.openFilter()
            }

            11 -> {
                fragment.openFilter()
            }

            //generate export
            12 -> {
                //call validator to see if error state is triggered
                fragment.getPresenter().holder.formatRequired = true
                // formatRequired is set just before execute, so this run sees it. When the result
                // has messages, the branch ends here and nothing is shown, saved or generated.
                fragment.getPresenter().holder.execute(fragment.activity)
                if (!fragment.getPresenter().holder.result.hasMessages()) {
                    //isValid: show view and scroll view
                    val rotate = fragment.getPresenter().createSpinAnimation()
                    // The safe call means a missing spinner image only skips the animation; the
                    // generating card is still made visible.
                    fragment.cvGenerated.findViewById<ImageView>(R.id.ivGenerating)?.animation = rotate
                    fragment.cvGenerated.visibility = View.VISIBLE
                    // A null adapter makes itemCount null, which is not equal to 0, so the else
                    // branch posts 1; only a present, empty adapter posts 0. The scroll is posted
                    // to run later on the UI thread, and the !! throws if the layout has no
                    // svExport.
                    if (fragment.exportAdapter?.itemCount == 0) {
                        fragment.requireView().findViewById<NestedScrollView>(R.id.svExport)!!
                            .post(ExportScrollRunnable(fragment, 0))
                    } else {
                        fragment.requireView().findViewById<NestedScrollView>(R.id.svExport)!!
                            .post(ExportScrollRunnable(fragment, 1))
                    }
                    //save filters for user session
                    fragment.getPresenter().saveFilters(fragment.userSession)
                    // proceed with export generation
                    val export = fragment.getPresenter().buildExport(
                        fragment.filteringSettings,
                        fragment.requireActivity(),
                        fragment.getPresenter().holder,
                        ExportType.EXPORT
                    )
                    // Filters are saved and the export is built on the calling thread before the
                    // launch. Only createExport runs in the presenter's scope, so onClick returns
                    // without waiting and the work follows that scope's lifetime.
                    val presenter = fragment.getPresenter()
                    presenter.scope.launch {
                        presenter.createExport(export)
                    }
                }
            }

            else -> {
                // Any index outside 0 to 12 falls back to opening the filter, the same as 7 to 11.
                fragment.openFilter()
            }
        }
    }
}
