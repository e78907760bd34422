/*
 * Reacts to switch changes on EmailReportFragment, and the target value selects the setting.
 * Targets 0, 1, 7, 8, 9 and any unlisted value update one resource on the fragment. They then save
 * the report only when the presenter's filters collection is non-empty. Targets 2 to 4 save
 * without that check, 5 shows or hides the report settings, and 6 shows or hides the file
 * settings. Both filters and formats are cast to Collection, so a non-null value of another type
 * throws a ClassCastException.
 */
package export.ui

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout

import com.garlalio.android.expensoor.R

import app.pdf.ViewUtils

class ReportSettingsListener(val fragment: EmailReportFragment,
                             val target: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (target) {
            0 -> {
                // The fragment is updated first, and the report is saved only if filters holds at
                // least one entry; a null or empty collection skips the save.
                fragment.updateSummaryResource(isChecked)
                val filters = fragment.getPresenter().holder.filters.value as Collection<*>?
                if (filters != null && filters.isNotEmpty()) fragment.saveReport()
            }
            1 -> {
                fragment.updateBalancesResource(isChecked)
                val filters = fragment.getPresenter().holder.filters.value as Collection<*>?
                if (filters != null && filters.isNotEmpty()) fragment.saveReport()
            }
            2 -> {
                // Targets 2, 3 and 4 save on every change, whatever the filters hold.
                fragment.saveReport()
            }
            3 -> {
                fragment.saveReport()
            }
            4 -> {
                fragment.saveReport()
            }
            5 -> {
                // The settings container and its shadow are passed opposite flags, so a checked
                // switch treats the container as visible and the shadow as hidden, and an
                // unchecked one does the reverse.
                fragment.requireView().findViewById<LinearLayout>(R.id.reportSettingsContainer)!!.visibility = ViewUtils.visibleOrGone(isChecked)
                fragment.requireView().findViewById<LinearLayout>(R.id.vMasterReportSwitchShadow)!!.visibility = ViewUtils.visibleOrGone(!isChecked)
                fragment.saveReport()
                // The flag is set to true after saveReport has already been called in this branch.
                fragment.notifyOnSave = true
            }
            6 -> {
                fragment.requireView().findViewById<LinearLayout>(R.id.lExportFileSettings)!!.visibility = if (isChecked) View.VISIBLE else View.GONE
                // Filters are reloaded only when the section is opened, not when it is closed.
                if (isChecked) fragment.getPresenter().loadFilters(fragment.filteringSettings, fragment.userSession)

                // Unlike the other targets, this branch checks the formats collection instead of
                // filters before it saves.
                val filters = fragment.getPresenter().holder.formats.value as Collection<*>?
                if (filters != null && filters.isNotEmpty()) fragment.saveReport()
            }
            7 -> {
                fragment.updateAttachmentsResource(isChecked)
                val filters = fragment.getPresenter().holder.filters.value as Collection<*>?
                if (filters != null && filters.isNotEmpty()) fragment.saveReport()
            }
            8 -> {
                fragment.updateExpensesResource(isChecked)
                val filters = fragment.getPresenter().holder.filters.value as Collection<*>?
                if (filters != null && filters.isNotEmpty()) fragment.saveReport()
            }
            9 -> {
                fragment.updateIncomesResource(isChecked)
                val filters = fragment.getPresenter().holder.filters.value as Collection<*>?
                if (filters != null && filters.isNotEmpty()) fragment.saveReport()
            }
            else -> {
                fragment.updateBudgetsResource(isChecked)
                val filters = fragment.getPresenter().holder.filters.value as Collection<*>?
                if (filters != null && filters.isNotEmpty()) fragment.saveReport()
            }
        }
    }
}
