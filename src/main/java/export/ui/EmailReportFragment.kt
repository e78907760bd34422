/*
 * Edits one scheduled email report and saves it: its recipients, its weekly, monthly and yearly
 * frequencies, its active flag, whether balances are included, and an optional attached export
 * with formats, resources and category, tag and location filters. onCreate builds the
 * ReportFilterApplier presenter and registers the fragment as its reportView. onViewCreated loads
 * filters, wires every control and seeds the recipient list, and onResume launches
 * presenter.loadReport. The presenter's holder, cast to ExportViewModel, is the shared form state,
 * with the fields filters, titles, emails, notes and startDate. Switches, the email dialog and the
 * filter screen all end in saveReport, which does nothing while presenter.isLoaded is true.
 */
package export.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ObjectAdapter
import app.oblanex.Delegate
import app.datasource.ReportSourceHolder
import app.dialog.InjectedFragment
import app.dialog.InputDialog
import app.dialog.LoadingDialog
import app.dialog.InputListener
import app.export2.ReportFilterApplier
import com.garlalio.android.expensoor.planning.domain.PlanningFilterHelper as FilterHelper
import app.listeners.SessionManager
import ui.TimespanModel
import app.main.BaseToolbarActivity
import app.main.FragmentAttachListener
import app.pdf.ViewUtils
import app.planning.FilterAction
import app.planning.FilterType
import inject.Session
import export.ui.ExportStatus as ExportFilter
import com.garlalio.android.expensoor.App
import com.garlalio.android.expensoor.LoaderActionProvider
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.planning.PlanningFilterActivity
import com.garlalio.android.expensoor.planning.domain.PlanningFilterData
import com.garlalio.android.expensoor.sync.resource.SettingsResource
import com.telbelia.api.rest.model.Export
import com.telbelia.api.rest.model.ExportFilters
import com.telbelia.api.rest.model.ExportFiltersCategoriesTags
import com.telbelia.api.rest.model.ExportType
import com.telbelia.api.rest.model.Format
import com.telbelia.api.rest.model.Report
import com.telbelia.api.rest.model.ReportExport
import com.telbelia.api.rest.model.ReportFrequency
import com.telbelia.api.rest.model.ReportInclude
import com.telbelia.api.rest.model.ReportStatus
import com.telbelia.api.rest.model.Resource
import kotlinx.coroutines.launch
import requests.SyncRequests
import app.sync.action.SyncOperation
import app.sync.batch.SyncScheduler
import ui.BaseEntity
import ui.BatchOperationList
import ui.BooleanSetting
import ui.TagRecord
import ui.CategoryModel
import ui.Plan
import ui.Venue

/**
 * Implements FragmentAttachListener, so attachFragment receives child fragments such as the email
 * InputDialog and can hook their callbacks before they are used.
 */
class EmailReportFragment : InjectedFragment(), FragmentAttachListener {
    /**
     * Created in onCreate, so any use before then throws UninitializedPropertyAccessException. Its
     * holder is cast to ExportViewModel throughout this class, and a holder of any other type
     * makes those casts throw ClassCastException.
     */
    private lateinit var presenter: ReportFilterApplier
    /**
     * Created in onCreate and used only in onActivityResult, where it turns filter ids into model
     * ids and reads the SELECT, EXCLUDE or ALL action for each filter type.
     */
    private lateinit var filterHelper: FilterHelper
    /**
     * Taken from the app component in onCreate, then passed to presenter.loadFilters on view
     * creation and to presenter.buildExport when an attached export is saved.
     */
    lateinit var filteringSettings: TimespanModel
    /**
     * Supplies the current user: its plan level, its budgets limit for the menu, its settings JSON
     * with saved recipients and its own email address. It is also passed to presenter.saveFilters
     * and presenter.loadFilters.
     */
    lateinit var userSession: SessionManager
    /**
     * Null until onViewCreated creates it. The emails listeners call it with safe calls, so email
     * changes that arrive before then update no list.
     */
    var adapter: ExportListAdapter? = null
    /**
     * Remembers the holder that already has an emails listener attached, so the listener is added
     * once per holder.
     */
    private var emailsListenerHolder: ExportViewModel? = null

    /**
     * Returns true only the first time a given holder is seen, and records it. Example:
     * onViewCreated claims the holder and adds the listener; a later applyReportSettings with the
     * same holder gets false and adds nothing. If presenter.holder is ever replaced, the new
     * holder gets its own listener.
     */
    private fun claimEmailsListener(): Boolean {
        val holder = presenter.holder as ExportViewModel
        // Compares by identity (===), so an equal but distinct holder still counts as new.
        if (emailsListenerHolder === holder) return false
        emailsListenerHolder = holder
        return true
    }
    /**
     * One-shot flag. While true, the next applyReportSettings with a non-null report writes the
     * email notification setting from the report's status and schedules a settings sync, then
     * clears the flag.
     */
    var notifyOnSave = false
    /**
     * Set in onCreateOptionsMenu from the host activity; onDestroy resets its tint when it is
     * present.
     */
    var actionProvider: LoaderActionProvider? = null
    /**
     * Each access looks the button up again in the current view. requireView throws
     * IllegalStateException when the view is not created or is already destroyed, and a view of
     * another type under this id makes the cast throw.
     */
    val csvButton: Button
        get() = requireView().findViewById<View>(R.id.bCsv) as Button
    val excelButton: Button
        get() = requireView().findViewById<View>(R.id.bExcel) as Button
    val ofxButton: Button
        get() = requireView().findViewById<View>(R.id.bOfx) as Button
    val pdfButton: Button
        get() = requireView().findViewById<View>(R.id.bPdf) as Button
    /**
     * Wired to ExportOptionClickListener code 7 in onViewCreated.
     */
    val addButton: ImageButton
        get() = requireView().findViewById<View>(R.id.bAdd) as ImageButton

    /**
     * Opens the filter screen with the current presenter.exportRequest. Request code 11 must match
     * the check at the top of onActivityResult, or the selected filters are never applied.
     */
    fun openFilterScreen() {
        startActivityForResult(PlanningFilterActivity.createIntent(requireContext(), presenter.exportRequest, true), 11)
    }


    /**
     * Shows a long toast; requireContext throws if the fragment is no longer attached.
     */
    fun showNoNetworkError() {
        Toast.makeText(requireContext(), requireContext().getString(R.string.error_no_network_connection), Toast.LENGTH_LONG).show()
    }



    /**
     * Always shows the same server-error string; nothing from the throwable reaches the user.
     */
    fun showServerError(throwable: Throwable) {
        Toast.makeText(requireContext(), requireContext().getString(R.string.report_error_server), Toast.LENGTH_LONG).show()
    }

    /**
     * The loading dialog is found again only through the "loading" tag, so showing and hiding must
     * keep using that same tag.
     */
    fun showLoading(show: Boolean) {
        if (show) {
            LoadingDialog.newInstance().show(requireActivity().supportFragmentManager, "loading")
            return
        }

        // The safe cast makes a missing dialog, or a fragment of another type under the tag, a
        // no-op instead of a crash.
        val loadingDialog = requireActivity().supportFragmentManager.findFragmentByTag("loading") as? LoadingDialog
        loadingDialog?.dismiss()
    }

    /**
     * Reads the form into a new Report and sends it. If presenter.report exists, the report is
     * updated with that report's id and modified value; otherwise a new one is created. Both calls
     * run as coroutines in presenter.scope, so this method returns before the request finishes.
     */
    fun saveReport(){
        // changes made while a loaded report is being applied to the form are not saved
        if (presenter.isLoaded) {
            return
        }

        (presenter.holder as ExportViewModel).formatRequired = requireView().findViewById<SwitchCompat>(R.id.swSettingsRegular)!!.isChecked && requireView().findViewById<SwitchCompat>(R.id.swSettingsAttach)!!.isChecked

        (presenter.holder as ExportViewModel).execute(activity)

        // execute has just run with formatRequired set above, which is true only when both the
        // regular and attach switches are on. If its result holds any message, the method stops
        // here: saveFilters is not called and no report is built or sent.
        if ((presenter.holder as ExportViewModel).result.hasMessages()) {
            return
        }

        // Filters are persisted only after execute passed, and before the report request is built.
        presenter.saveFilters(userSession)

        // The same holder used above; only its emails are read further down.
        val form = presenter.holder as ExportViewModel
        // Each switch is read with !!, so a layout without one of these ids throws
        // NullPointerException here.
        val attach = requireView().findViewById<SwitchCompat>(R.id.swSettingsAttach)!!.isChecked
        val weekly = requireView().findViewById<SwitchCompat>(R.id.swSettingsWeekly)!!.isChecked
        val monthly = requireView().findViewById<SwitchCompat>(R.id.swSettingsMonthly)!!.isChecked
        val yearly = requireView().findViewById<SwitchCompat>(R.id.swSettingsYearly)!!.isChecked
        val includeBalances = requireView().findViewById<SwitchCompat>(R.id.swSettingsIncludeBalances)!!.isChecked
        val regular = requireView().findViewById<SwitchCompat>(R.id.swSettingsRegular)!!.isChecked

        // Fields left unset stay at the Report defaults: export when attach is off, include when
        // balances are off, and frequencies when no frequency switch is on.
        val report = Report()
        // Only resources, formats and the filter id lists are copied from the built Export into
        // the ReportExport; any other Export field is not part of the saved report.
        if (attach) {
            val export: Export = presenter.buildExport(filteringSettings, requireActivity(), form, ExportType.EXPORT)
            val reportExport = ReportExport()
            reportExport.resources = export.resources
            reportExport.formats = export.formats
            // New filter containers are created here, so the report never shares the Export's
            // filter objects, only the lists they hold. The underscore lists are the ones
            // applyReportSettings later shows struck through under the "except" labels.
            reportExport.filters = ExportFilters()
            reportExport.filters.expenses = ExportFiltersCategoriesTags()
            reportExport.filters.incomes = ExportFiltersCategoriesTags()
            reportExport.filters.accounts = export.filters.accounts
            reportExport.filters._accounts = export.filters._accounts
            reportExport.filters.expenses.categories = export.filters.expenses.categories
            reportExport.filters.expenses._categories = export.filters.expenses._categories
            reportExport.filters.expenses.tags = export.filters.expenses.tags
            reportExport.filters.expenses._tags = export.filters.expenses._tags
            reportExport.filters.incomes.categories = export.filters.incomes.categories
            reportExport.filters.incomes._categories = export.filters.incomes._categories
            reportExport.filters.incomes.tags = export.filters.incomes.tags
            reportExport.filters.incomes._tags = export.filters.incomes._tags
            // Locations sit at filter level, not under expenses or incomes, so one list applies to
            // both sides.
            reportExport.filters.locations = export.filters.locations
            reportExport.filters._locations = export.filters._locations
            report.export = reportExport
        }

        // One switch sets both flags. applyReportSettings turns the switch back on only when both
        // flags are true, so a report with just one of them loads with the switch off.
        if (includeBalances) {
            val include = ReportInclude()
            include.account_balances = true
            include.networth = true
            report.include = include
        }

        // Frequencies are always added in the order weekly, monthly, yearly. Example: weekly and
        // yearly on gives [WEEKLY, YEARLY]; none on leaves report.frequencies unset.
        val frequencies = ArrayList<ReportFrequency>()
        if (weekly) {
            frequencies.add(ReportFrequency.WEEKLY)
        }
        if (monthly) {
            frequencies.add(ReportFrequency.MONTHLY)
        }
        if (yearly) {
            frequencies.add(ReportFrequency.YEARLY)
        }
        if (frequencies.isNotEmpty()) {
            report.frequencies = frequencies
        }

        // An unchecked cast; a null emails value is passed on as null.
        report.emails = form.emails.value as List<String>?
        report.status = if (regular) ReportStatus.ACTIVE else ReportStatus.INACTIVE

        // Copying id and modified makes this an update of the loaded report rather than a new one.
        if (presenter.report != null) {
            // The context is taken before launch because the coroutine may run after the fragment
            // has detached, when requireContext would throw.
            val context = requireContext()
            report.id = presenter.report?.id
            report.modified = presenter.report?.modified
            presenter.scope.launch { presenter.updateReport(report, context) }
            return
        }

        // Reached only when no report was loaded, so the first save creates one.
        presenter.scope.launch { presenter.createReport(report, false) }
    }




    /**
     * Adds or removes SUMMARY in the holder's resource set in place, then passes the same set to
     * updateValue. A null set stays null, and a set that is not a HashSet makes the cast throw.
     */
    fun updateSummaryResource(isChecked: Boolean) {
        if (isChecked) {
            val resources = (presenter.holder as ExportViewModel).filters.value as HashSet<Resource>?
            resources?.add(Resource.SUMMARY)

            (presenter.holder as ExportViewModel).filters.updateValue(resources, true)
        } else {
            // Removing a resource that is not in the set changes nothing, so repeated off calls
            // are harmless.
            val resources = (presenter.holder as ExportViewModel).filters.value as HashSet<Resource>?
            resources?.remove(Resource.SUMMARY)

            (presenter.holder as ExportViewModel).filters.updateValue(resources, true)
        }
    }

    /**
     * Same pattern for BUDGETS. applyReportSettings calls this right after setting the budgets
     * switch, so the holder matches the report even when the switch state did not change.
     */
    fun updateBudgetsResource(isChecked: Boolean) {
        if (isChecked) {
            val resources = (presenter.holder as ExportViewModel).filters.value as HashSet<Resource>?
            resources?.add(Resource.BUDGETS)
            (presenter.holder as ExportViewModel).filters.updateValue(resources, true)
        } else {
            val resources = (presenter.holder as ExportViewModel).filters.value as HashSet<Resource>?
            resources?.remove(Resource.BUDGETS)
            (presenter.holder as ExportViewModel).filters.updateValue(resources, true)
        }
    }

    /**
     * Same pattern for BALANCES, driven by the account balances switch and by applyReportSettings.
     */
    fun updateBalancesResource(isChecked: Boolean) {
        if (isChecked) {
            val resources = (presenter.holder as ExportViewModel).filters.value as HashSet<Resource>?
            resources?.add(Resource.BALANCES)
            (presenter.holder as ExportViewModel).filters.updateValue(resources, true)
        } else {
            val resources = (presenter.holder as ExportViewModel).filters.value as HashSet<Resource>?
            resources?.remove(Resource.BALANCES)
            (presenter.holder as ExportViewModel).filters.updateValue(resources, true)
        }
    }

    /**
     * On: sets startDate to ALL_INCOMES, adds INCOMES, and shows the income locations line when
     * notes are present. Off: hides the income detail, location and tag lines, drops every income
     * entry from titles and the resource set, and removes the income category and tag filters from
     * exportRequest. Either way, the income scope label is reset at the end.
     */
    fun updateIncomesResource(isChecked: Boolean) {
        val filterFrom = ExportFilter.ALL_INCOMES
        if (isChecked) {
            (presenter.holder as ExportViewModel).startDate.updateValue(filterFrom, true)
            val resources = (presenter.holder as ExportViewModel).filters.value as HashSet<Resource>?
            resources?.add(Resource.INCOMES)
            (presenter.holder as ExportViewModel).filters.updateValue(resources, true)

            // When notes are present, the income locations line takes the text already on the
            // expenses locations line, so both sides show the same locations.
            val notes = (presenter.holder as ExportViewModel).notes.value as Collection<*>?
            if (notes != null && !notes.isEmpty()) {
                getIncomesLocationsText().visibility = View.VISIBLE
                getIncomesLocationsText().text = getExpensesLocationsText().text
            }
        } else {
            // These three lines are hidden before the filter state is cleared, so the labels do
            // not go on showing filters that were removed.
            getIncomesScopeDetailText().visibility = View.GONE
            getIncomesLocationsText().visibility = View.GONE
            getIncomesTagsText().visibility = View.GONE
            // All five income entries are removed in one call; entries that are missing are
            // ignored.
            val filters = (presenter.holder as ExportViewModel).titles.value as HashSet<ExportFilter?>?
            filters?.removeAll(listOf(
                filterFrom,
                ExportFilter.INCOME_CATEGORIES,
                ExportFilter.INCOME_TAGS,
                ExportFilter.ALL_INCOMES_EXCEPT_TAGS,
                ExportFilter.ALL_INCOMES_EXCEPT_CATEGORIES
            ))
            (presenter.holder as ExportViewModel).titles.updateValue(filters, true)
            val resources = (presenter.holder as ExportViewModel).filters.value as HashSet<Resource?>?
            resources?.remove(Resource.INCOMES)
            (presenter.holder as ExportViewModel).filters.updateValue(resources, true)
            // Removing these keys means the next filter screen and later saves start without
            // income category or tag filters.
            presenter.exportRequest.filterMap.remove(FilterType.CATEGORIES_INCOME)
            presenter.exportRequest.filterMap.remove(FilterType.TAGS_INCOME)
        }


        // On shows the plain incomes section text; off leaves the label empty.
        val scopeText = getIncomesScopeText()
        scopeText?.text = if (isChecked) getString(R.string.export_section_filter_incomes) else ""
    }

    /**
     * Mirror of updateIncomesResource for the expense side, using ALL_EXPENSES, EXPENSES, the five
     * expense entries and the expense category and tag filter types.
     */
    fun updateExpensesResource(isChecked: Boolean) {
        val filterFrom = ExportFilter.ALL_EXPENSES
        if (isChecked) {
            (presenter.holder as ExportViewModel).startDate.updateValue(filterFrom, true)
            val resources = (presenter.holder as ExportViewModel).filters.value as HashSet<Resource?>?
            resources?.add(Resource.EXPENSES)
            (presenter.holder as ExportViewModel).filters.updateValue(resources, true)

            // Copies the income locations text onto the expenses line when notes are present.
            val notes = (presenter.holder as ExportViewModel).notes.value as Collection<*>?
            if (notes != null && !notes.isEmpty()) {
                getExpensesLocationsText().visibility = View.VISIBLE
                getExpensesLocationsText().text = getIncomesLocationsText().text
            }
        } else {
            // Hidden before the expense filters are cleared below.
            getExpensesScopeDetailText().visibility = View.GONE
            getExpensesLocationsText().visibility = View.GONE
            getExpensesTagsText().visibility = View.GONE
            // Removes the five expense entries from titles in one call.
            val filters = (presenter.holder as ExportViewModel).titles.value as HashSet<ExportFilter?>?
            filters?.removeAll(listOf(
                filterFrom,
                ExportFilter.EXPENSE_TAGS,
                ExportFilter.EXPENSE_CATEGORIES,
                ExportFilter.ALL_EXPENSES_EXCEPT_CATEGORIES,
                ExportFilter.ALL_EXPENSES_EXCEPT_TAGS
            ))
            (presenter.holder as ExportViewModel).titles.updateValue(filters, true)
            val resources = (presenter.holder as ExportViewModel).filters.value as HashSet<Resource?>?
            resources?.remove(Resource.EXPENSES)
            (presenter.holder as ExportViewModel).filters.updateValue(resources, true)
            // Removing these keys drops the expense category and tag filters from exportRequest.
            presenter.exportRequest.filterMap.remove(FilterType.CATEGORIES_EXPENSE)
            presenter.exportRequest.filterMap.remove(FilterType.TAGS_EXPENSE)
        }

        // Sets the expense scope label to the expenses section text when on and to empty text when
        // off.
        val scopeText = getExpensesScopeText()
        scopeText?.text = if (isChecked) getString(R.string.export_section_filter_expenses) else ""
    }

    /**
     * Shows the per-page radio group only while attachments are on. Turning on adds only
     * ATTACHMENTS_GRID; turning off removes both ATTACHMENTS_GRID and ATTACHMENTS, so neither
     * variant is left behind.
     */
    fun updateAttachmentsResource(isChecked: Boolean) {
        // The nullable cast means a layout without rgPerPage skips the visibility change without
        // throwing.
        val perPageGroup = requireView().findViewById<View>(R.id.rgPerPage) as RadioGroup?

        perPageGroup?.visibility = if (isChecked) View.VISIBLE else View.GONE

        if (isChecked) {
            val resources = (presenter.holder as ExportViewModel).filters.value as HashSet<Resource?>?
            resources?.add(Resource.ATTACHMENTS_GRID)
            (presenter.holder as ExportViewModel).filters.updateValue(resources, true)
        } else {
            val resources = (presenter.holder as ExportViewModel).filters.value as HashSet<Resource?>?
            resources?.removeAll(listOf(Resource.ATTACHMENTS_GRID, Resource.ATTACHMENTS))
            (presenter.holder as ExportViewModel).filters.updateValue(resources, true)
        }
    }

    /**
     * exclude strikes through the category line and exceptTag strikes through the tag line. The
     * lists must hold CategoryModel and TagRecord items, or the casts in the collect helpers
     * throw.
     */
    fun showFilterSummary(categoriesFrom: ArrayList<*>, tagsFrom: ArrayList<*>, isIncome: Boolean, exclude: Boolean, exceptTag: Boolean) {
        // For the chosen side, hides the scope label and shows the tags line. Categories then go
        // on the scope detail line and tags on the tags line.
        if (isIncome) {
            getIncomesScopeText().visibility = View.GONE
            getIncomesTagsText().visibility = View.VISIBLE
        } else {
            getExpensesScopeText().visibility = View.GONE
            getExpensesTagsText().visibility = View.VISIBLE
        }

        // Names are joined with ", ". Example: Food and Rent give "Food, Rent"; an empty list
        // gives an empty line.
        var finalText = collectCategoryNames(categoriesFrom).toTypedArray().joinToString(", ")

        if (isIncome) {
            getIncomesScopeDetailText().text = finalText
            ViewUtils.setStrikeThrough(getIncomesScopeDetailText(), exclude)
        } else {
            getExpensesScopeDetailText().text = finalText
            ViewUtils.setStrikeThrough(getExpensesScopeDetailText(), exclude)
        }

        // The same variable is reused for the tags text after the category line is already
        // written.
        finalText = collectTagNames(tagsFrom).toTypedArray().joinToString(", ")

        if (isIncome) {
            getIncomesTagsText().text = finalText
            ViewUtils.setStrikeThrough(getIncomesTagsText(), exceptTag)
        } else {
            getExpensesTagsText().text = finalText
            ViewUtils.setStrikeThrough(getExpensesTagsText(), exceptTag)
        }
    }

    /**
     * Fills the form from a loaded report. isLoaded stays true for the whole method, so switch
     * listeners and clicks fired by the changes below cannot reach saveReport's body. A null
     * report only sets isLoaded true and then false, which is enough to enable saving.
     */
    fun applyReportSettings(report: Report?) {
        presenter.isLoaded = true
        if (report != null) {

            // Runs at most once per time the flag is set, because it clears the flag before doing
            // the work.
            if (notifyOnSave) {
                notifyOnSave = false

                val context = requireContext()

                // True exactly when the report status is ACTIVE.
                val enabled = java.lang.Boolean.TRUE == (report.status == ReportStatus.ACTIVE)

                val notificationEnabled = BooleanSetting(context, "notification_reports_email")

                // The setting holds the text "true" or "false", not a boolean.
                notificationEnabled.value = if (enabled) "true" else "false"

                // markDirty is called before the update operation is added. The batch then commits
                // through the content resolver, and only after that is the settings sync
                // scheduled.
                notificationEnabled.markDirty()

                val operations = BatchOperationList()

                notificationEnabled.addUpdateOperation(operations, null)

                operations.commit(context.contentResolver)

                // A single MODIFY_LIST request for SettingsResource is built and handed to the
                // scheduler.
                val requests = ArrayList<Any>()
                SyncRequests.add(SettingsResource::class.java, SyncOperation.MODIFY_LIST, null, requests)
                SyncScheduler.schedule(context, requests, null)
            }

            // Setting these switches can fire their listeners; any saveReport they reach returns
            // early because isLoaded is true.
            requireView().findViewById<SwitchCompat>(R.id.swSettingsRegular)!!.isChecked = report.status == ReportStatus.ACTIVE
            requireView().findViewById<SwitchCompat>(R.id.swSettingsWeekly)!!.isChecked = report.frequencies.contains(ReportFrequency.WEEKLY)
            requireView().findViewById<SwitchCompat>(R.id.swSettingsMonthly)!!.isChecked = report.frequencies.contains(ReportFrequency.MONTHLY)
            requireView().findViewById<SwitchCompat>(R.id.swSettingsYearly)!!.isChecked = report.frequencies.contains(ReportFrequency.YEARLY)
            // On only when both account_balances and networth are true, matching what saveReport
            // writes.
            requireView().findViewById<SwitchCompat>(R.id.swSettingsIncludeBalances)!!.isChecked = report.include.account_balances && report.include.networth

            //update emails
            if (claimEmailsListener()) (presenter.holder as ExportViewModel).emails.addListener {
                // Copies the emails into a new list for the adapter and redraws the whole
                // recipient list on every change.
                adapter?.setEmails(ArrayList((presenter.holder as ExportViewModel).emails.value as List<String>))
                adapter?.notifyDataSetChanged()
            }

            // A report with an export turns attach on and shows the file settings. Reports without
            // an export leave the attach switch and all export controls as they are.
            if (report.export != null) {
                requireView().findViewById<SwitchCompat>(R.id.swSettingsAttach)!!.isChecked = true

                requireView().findViewById<LinearLayout>(R.id.lExportFileSettings)!!.visibility = View.VISIBLE

                // All four buttons are deselected first. Then callOnClick runs each button's
                // current click listener for every format the report holds; for free-plan users
                // those are the listeners installed in onViewCreated (codes 4, 5 and 6).
                pdfButton?.isSelected = false
                csvButton?.isSelected = false
                excelButton?.isSelected = false
                ofxButton?.isSelected = false

                if (report.export.formats.contains(Format.PDF)) {
                    pdfButton?.callOnClick()
                }

                if (report.export.formats.contains(Format.XLS)) {
                    excelButton?.callOnClick()
                }

                if (report.export.formats.contains(Format.CSV)) {
                    csvButton?.callOnClick()
                }

                if (report.export.formats.contains(Format.OFX)) {
                    ofxButton?.callOnClick()
                }


                // Each switch is set and then its update method is called directly. A
                // checked-change listener fires only when the state actually changes, so the
                // direct call keeps the holder in step even when the switch already had this
                // value.
                requireView().findViewById<SwitchCompat>(R.id.swSettingsBudgets)?.isChecked = report.export.resources.contains(Resource.BUDGETS)
                updateBudgetsResource(report.export.resources.contains(Resource.BUDGETS))
                getExpensesSwitch()?.isChecked = report.export.resources.contains(Resource.EXPENSES)
                updateExpensesResource(report.export.resources.contains(Resource.EXPENSES))
                getIncomesSwitch()?.isChecked = report.export.resources.contains(Resource.INCOMES)
                updateIncomesResource(report.export.resources.contains(Resource.INCOMES))
                requireView().findViewById<SwitchCompat>(R.id.swSettingsSummary)?.isChecked = report.export.resources.contains(Resource.SUMMARY)
                updateSummaryResource(report.export.resources.contains(Resource.SUMMARY))
                requireView().findViewById<SwitchCompat>(R.id.swSettingsAccountBalances)?.isChecked = report.export.resources.contains(Resource.BALANCES)
                updateBalancesResource(report.export.resources.contains(Resource.BALANCES))

                // Attachments are on when either variant is present. If both are present, rb4 is
                // checked first and rb1 second, and in a RadioGroup the last check wins, so rb1
                // ends selected.
                val attachments = report.export.resources.contains(Resource.ATTACHMENTS_GRID) || report.export.resources.contains(Resource.ATTACHMENTS)
                requireView().findViewById<SwitchCompat>(R.id.swSettingsPhotos)?.isChecked = attachments
                updateAttachmentsResource(attachments)

                if (report.export.resources.contains(Resource.ATTACHMENTS_GRID)){
                    requireView().findViewById<RadioButton>(R.id.rb4)?.isChecked = true
                }

                if (report.export.resources.contains(Resource.ATTACHMENTS)){
                    requireView().findViewById<RadioButton>(R.id.rb1)?.isChecked = true
                }
                //categories
                val allExpenseCategories = ArrayList<BaseEntity>()
                // Eight lists hold the looked-up entities, one per side, kind and include or
                // except. The pairing step at the end of the method uses them again.
                val allIncomeCategories = ArrayList<BaseEntity>()
                val categoriesExpenseExcept = ArrayList<BaseEntity>()
                val categoriesIncomeExcept = ArrayList<BaseEntity>()
                val tagsIncome = ArrayList<BaseEntity>()
                val tagsExpense = ArrayList<BaseEntity>()
                val tagsIncomeExcept = ArrayList<BaseEntity>()
                val tagsExpenseExcept = ArrayList<BaseEntity>()
                // Each id is resolved through a new CategoryModel. The blocks below all write the
                // same detail line for their side in the order categories, except categories,
                // tags, except tags, so when several are present the last one's text and label win
                // until the pairing step rewrites them.
                if (report.export.filters?.expenses?.categories != null && !report.export.filters.expenses.categories.isEmpty()) {
                    for (categoryId in report.export.filters.expenses.categories) {
                        allExpenseCategories.add(CategoryModel(activity).findByEntityId(categoryId))
                    }

                    if (allExpenseCategories.isNotEmpty()){
                        getExpensesScopeDetailText()?.visibility = View.VISIBLE
                        val categoryNames = collectCategoryNames(allExpenseCategories)

                        getExpensesScopeDetailText().text = categoryNames.toTypedArray().joinToString(", ")

                        getExpensesScopeText()?.text = presenter.getScopeLabel(requireActivity(), ExportFilter.EXPENSE_CATEGORIES)
                    }
                }

                // Income counterpart of the block above, using the income category label.
                if (report.export.filters?.incomes?.categories != null && !report.export.filters.incomes.categories.isEmpty()) {
                    for (categoryId in report.export.filters.incomes.categories) {
                        allIncomeCategories.add(CategoryModel(activity).findByEntityId(categoryId))
                    }

                    if (allIncomeCategories.isNotEmpty()) {
                        getIncomesScopeDetailText()?.visibility = View.VISIBLE
                        val categoryNames = collectCategoryNames(allIncomeCategories)

                        getIncomesScopeDetailText().text = categoryNames.toTypedArray().joinToString(", ")

                        getIncomesScopeText()?.text = presenter.getScopeLabel(requireActivity(), ExportFilter.INCOME_CATEGORIES)
                    }
                }

                // Except lists are shown struck through and take the "all except" label, which
                // overrides a label set by the block above.
                if (report.export.filters?.expenses?._categories != null && !report.export.filters.expenses._categories.isEmpty()) {
                    for (categoryId in report.export.filters.expenses._categories) {
                        categoriesExpenseExcept.add(CategoryModel(activity).findByEntityId(categoryId))
                    }

                    if (categoriesExpenseExcept.isNotEmpty()){
                        getExpensesScopeDetailText()?.visibility = View.VISIBLE
                        val categoryNames = collectCategoryNames(categoriesExpenseExcept)

                        getExpensesScopeDetailText().text = categoryNames.toTypedArray().joinToString(", ")
                        ViewUtils.setStrikeThrough(getExpensesScopeDetailText(), true)
                        getExpensesScopeText()?.text = presenter.getScopeLabel(requireActivity(), ExportFilter.ALL_EXPENSES_EXCEPT_CATEGORIES)
                    }
                }

                // Income except categories, shown struck through under
                // ALL_INCOMES_EXCEPT_CATEGORIES.
                if (report.export.filters?.incomes?._categories != null && !report.export.filters.incomes._categories.isEmpty()) {
                    for (categoryId in report.export.filters.incomes._categories) {
                        categoriesIncomeExcept.add(CategoryModel(activity).findByEntityId(categoryId))
                    }

                    if (categoriesIncomeExcept.isNotEmpty()){
                        getIncomesScopeDetailText()?.visibility = View.VISIBLE
                        val categoryNames = collectCategoryNames(categoriesIncomeExcept)

                        getIncomesScopeDetailText().text = categoryNames.toTypedArray().joinToString(", ")
                        ViewUtils.setStrikeThrough(getIncomesScopeDetailText(), true)
                        getIncomesScopeText()?.text = presenter.getScopeLabel(requireActivity(), ExportFilter.ALL_INCOMES_EXCEPT_CATEGORIES)
                    }
                }
                //tags

                if (report.export.filters?.expenses?.tags != null && !report.export.filters.expenses.tags.isEmpty()) {
                    for (tagId in report.export.filters.expenses.tags) {
                        tagsExpense.add(TagRecord(activity).findByEntityId(tagId))
                    }

                    if (tagsExpense.isNotEmpty()){
                        getExpensesScopeDetailText()?.visibility = View.VISIBLE
                        val tags = collectTagNames(tagsExpense)

                        getExpensesScopeDetailText().text = tags.toTypedArray().joinToString(", ")
                        getExpensesScopeText()?.text = presenter.getScopeLabel(requireActivity(), ExportFilter.EXPENSE_TAGS)
                    }
                }

                // Income tags, written to the income detail line with the INCOME_TAGS label.
                if (report.export.filters?.incomes?.tags != null && !report.export.filters.incomes.tags.isEmpty()) {
                    for (tagId in report.export.filters.incomes.tags) {
                        tagsIncome.add(TagRecord(activity).findByEntityId(tagId))
                    }

                    if (tagsIncome.isNotEmpty()) {
                        getIncomesScopeDetailText()?.visibility = View.VISIBLE
                        val tags = collectTagNames(tagsIncome)

                        getIncomesScopeDetailText().text = tags.toTypedArray().joinToString(", ")
                        getIncomesScopeText()?.text = presenter.getScopeLabel(requireActivity(), ExportFilter.INCOME_TAGS)
                    }
                }

                // Expense except tags, struck through with the ALL_EXPENSES_EXCEPT_TAGS label.
                if (report.export.filters?.expenses?._tags != null && !report.export.filters.expenses._tags.isEmpty()) {
                    for (tagId in report.export.filters.expenses._tags) {
                        tagsExpenseExcept.add(TagRecord(activity).findByEntityId(tagId))
                    }

                    if (tagsExpenseExcept.isNotEmpty()){
                        getExpensesScopeDetailText()?.visibility = View.VISIBLE
                        val tags = collectTagNames(tagsExpenseExcept)

                        getExpensesScopeDetailText().text = tags.toTypedArray().joinToString(", ")
                        ViewUtils.setStrikeThrough(getExpensesScopeDetailText(), true)
                        getExpensesScopeText()?.text = presenter.getScopeLabel(requireActivity(), ExportFilter.ALL_EXPENSES_EXCEPT_TAGS)
                    }
                }

                // Income except tags, struck through with the ALL_INCOMES_EXCEPT_TAGS label.
                if (report.export.filters?.incomes?._tags != null && !report.export.filters.incomes._tags.isEmpty()) {
                    for (tagId in report.export.filters.incomes._tags) {
                        tagsIncomeExcept.add(TagRecord(activity).findByEntityId(tagId))
                    }

                    if (tagsIncomeExcept.isNotEmpty()){
                        getIncomesScopeDetailText()?.visibility = View.VISIBLE
                        val tags = collectTagNames(tagsIncomeExcept)

                        getIncomesScopeDetailText().text = tags.toTypedArray().joinToString(", ")
                        ViewUtils.setStrikeThrough(getIncomesScopeDetailText(), true)
                        getIncomesScopeText()?.text = presenter.getScopeLabel(requireActivity(), ExportFilter.ALL_INCOMES_EXCEPT_TAGS)
                    }
                }

                // Included locations are written to both sides without strike-through.
                if (report.export.filters?.locations != null && !report.export.filters.locations.isEmpty()) {
                    val locations = ArrayList<BaseEntity>()
                    for (locationId in report.export.filters.locations) {
                        locations.add(Venue(activity).findByEntityId(locationId))
                    }

                    val locationNames = collectLocationNames(locations)
                    getExpensesLocationsText()?.visibility = View.VISIBLE

                    getExpensesLocationsText().text = locationNames.toTypedArray().joinToString(", ")

                    getIncomesLocationsText()?.visibility = View.VISIBLE

                    getIncomesLocationsText().text = locationNames.toTypedArray().joinToString(", ")

                    ViewUtils.setStrikeThrough(getExpensesLocationsText(), false)
                    ViewUtils.setStrikeThrough(getIncomesLocationsText(), false)
                }

                // Excluded locations are written to both sides and struck through. Because this
                // block runs after the included one, a report with both lists shows the excluded
                // names.
                if (report.export.filters?._locations != null && !report.export.filters._locations.isEmpty()) {
                    val locations = ArrayList<BaseEntity>()
                    for (locationId in report.export.filters._locations) {
                        locations.add(Venue(activity).findByEntityId(locationId))
                    }

                    val locationNames = collectLocationNames(locations)
                    getExpensesLocationsText()?.visibility = View.VISIBLE

                    getExpensesLocationsText().text = locationNames.toTypedArray().joinToString(", ")

                    getIncomesLocationsText()?.visibility = View.VISIBLE

                    getIncomesLocationsText().text = locationNames.toTypedArray().joinToString(", ")

                    ViewUtils.setStrikeThrough(getExpensesLocationsText(), true)
                    ViewUtils.setStrikeThrough(getIncomesLocationsText(), true)
                }

                // Both tags lines are hidden first; showFilterSummary shows one again only for a
                // side that has both categories and tags.
                getExpensesTagsText().visibility = View.GONE
                getIncomesTagsText().visibility = View.GONE

                // The four category and tag pairings are checked for expenses and then for
                // incomes. Example: expense categories [Food] with expense except tags [Trip]
                // match only the fourth expense check, so the expense detail line shows "Food"
                // plain and the tags line shows "Trip" struck through.
                if (allExpenseCategories.isNotEmpty() && tagsExpense.isNotEmpty()) {
                    showFilterSummary(allExpenseCategories, tagsExpense, false, false, false)
                }

                if (categoriesExpenseExcept.isNotEmpty() && tagsExpenseExcept.isNotEmpty()) {
                    showFilterSummary(categoriesExpenseExcept, tagsExpenseExcept, false, true, true)
                }

                if (categoriesExpenseExcept.isNotEmpty() && tagsExpense.isNotEmpty()) {
                    showFilterSummary(categoriesExpenseExcept, tagsExpense, false, true, false)
                }

                if (allExpenseCategories.isNotEmpty() && tagsExpenseExcept.isNotEmpty()) {
                    showFilterSummary(allExpenseCategories, tagsExpenseExcept, false, false, true)
                }

                // Income pairings, in the same order as the expense ones. When several match, the
                // later call overwrites the earlier text.
                if (allIncomeCategories.isNotEmpty() && tagsIncome.isNotEmpty()) {
                    showFilterSummary(allIncomeCategories, tagsIncome, true, false, false)
                }

                if (categoriesIncomeExcept.isNotEmpty() && tagsIncomeExcept.isNotEmpty()) {
                    showFilterSummary(categoriesIncomeExcept, tagsIncomeExcept, true, true, true)
                }

                if (categoriesIncomeExcept.isNotEmpty() && tagsIncome.isNotEmpty()) {
                    showFilterSummary(categoriesIncomeExcept, tagsIncome, true, true, false)
                }

                if (allIncomeCategories.isNotEmpty() && tagsIncomeExcept.isNotEmpty()) {
                    showFilterSummary(allIncomeCategories, tagsIncomeExcept, true, false, true)
                }
            }
        }

        // From here on, saveReport can save again.
        presenter.isLoaded = false
    }

    /**
     * Only a child tagged "email" is handled; any other tag is ignored. A fragment tagged "email"
     * that is not an InputDialog makes the cast throw.
     */
    override fun attachFragment(fragment: Fragment) {
        when (fragment.tag) {
            "email" -> {
                val dialog = fragment as InputDialog

                dialog.inputListener = InputListener { value, extras ->
                    // An edited row comes back with its position; a new address is added.
                    val emails = (presenter.holder as ExportViewModel).emails
                    // Works on a fresh copy, with a null value treated as empty, so the list
                    // passed to updateValue is a new list.
                    val list = ArrayList(emails.value as List<String>? ?: emptyList())
                    // Example: with [a, b], position 1 and value c give [a, c], while position -1
                    // (the default) or 5 give [a, b, c].
                    val position = extras.getInt("position", -1)
                    if (position in list.indices) list[position] = value else list.add(value)
                    emails.updateValue(list, true)
                    // Every confirmed address is saved at once, unless a report load is in
                    // progress.
                    saveReport()
                    true
                }
            }
        }
    }

    /**
     * Applies the result of the filter screen. It replaces exportRequest, resolves the ids for
     * each filter type, rewrites the expense and income labels, and then saves. Any other request
     * code, a cancelled result or missing extras leave everything as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 11 && resultCode == Activity.RESULT_OK && data != null && data.extras != null) {
            // A missing or wrongly typed extra makes this cast throw.
            presenter.exportRequest = data.extras!!.getSerializable("intent_value_filter_data") as PlanningFilterData

            val exportRequest = presenter.exportRequest

            // Selections are loaded from the new request before the labels below are built.
            presenter.loadFilterSelections(exportRequest, filterHelper, requireContext())

            // Each filter type's ids are resolved separately, for model classes CategoryModel,
            // TagRecord and Venue.
            val expenseCategoryIds = exportRequest.getFilterMapValues(null, FilterType.CATEGORIES_EXPENSE)
            val collectedCategoriesExpense = filterHelper.getModelIds(requireContext(), expenseCategoryIds, CategoryModel::class.java)
            val incomeCategoryIds = exportRequest.getFilterMapValues(null, FilterType.CATEGORIES_INCOME)
            val collectedCategoriesIncome = filterHelper.getModelIds(requireContext(), incomeCategoryIds, CategoryModel::class.java)
            val expenseTagsIds = exportRequest.getFilterMapValues(null, FilterType.TAGS_EXPENSE)
            val collectedTagsExpense = filterHelper.getModelIds(requireContext(), expenseTagsIds, TagRecord::class.java)
            val incomeTagsIds = exportRequest.getFilterMapValues(null, FilterType.TAGS_INCOME)
            val collectedTagsIncome = filterHelper.getModelIds(requireContext(), incomeTagsIds, TagRecord::class.java)
            val locationIds = exportRequest.getFilterMapValues(null, FilterType.LOCATIONS)
            val collectedLocations = filterHelper.getModelIds(requireContext(), locationIds, Venue::class.java)

            // Both scope labels are made visible first; the pairing step at the end may hide them
            // again.
            getExpensesScopeText().visibility = View.VISIBLE
            getIncomesScopeText().visibility = View.VISIBLE

            // Each key in the filter map is handled on its own. When both categories and tags are
            // present for a side, the later key overwrites the detail line until the pairing step
            // below rewrites it.
            for (filterType in exportRequest.filterMap.keys) {
                when (filterType) {
                    // Setting the expenses switch can fire its listener (code 8). EXCLUDE strikes
                    // the names through under the "except" label, SELECT shows them plain, and ALL
                    // resets to the section label only when no expense category or tag resolved;
                    // ALL with any resolved item changes nothing.
                    FilterType.CATEGORIES_EXPENSE -> {
                        getExpensesSwitch()?.isChecked = true
                        val categories = presenter.getCategoryNames(requireContext(), collectedCategoriesExpense)
                        val filterAction = filterHelper.getFilterActionFromFilterMap(exportRequest, FilterType.CATEGORIES_EXPENSE)

                        if (filterAction == FilterAction.EXCLUDE) {
                            getExpensesScopeDetailText().text = categories.toTypedArray().joinToString(", ")
                            getExpensesScopeDetailText().visibility = View.VISIBLE
                            getExpensesScopeText()?.text = presenter.getScopeLabel(requireActivity(), ExportFilter.ALL_EXPENSES_EXCEPT_CATEGORIES)
                            ViewUtils.setStrikeThrough(getExpensesScopeDetailText(), true)
                        } else if (filterAction == FilterAction.SELECT) {
                            getExpensesScopeDetailText().text = categories.toTypedArray().joinToString(", ")
                            ViewUtils.setStrikeThrough(getExpensesScopeDetailText(), false)
                            getExpensesScopeDetailText().visibility = View.VISIBLE
                            getExpensesScopeText()?.text = presenter.getScopeLabel(requireActivity(), ExportFilter.EXPENSE_CATEGORIES)
                        } else if (filterAction == FilterAction.ALL && collectedCategoriesExpense.isEmpty() && collectedTagsExpense.isEmpty()) {
                            getExpensesScopeText()?.text = getString(R.string.export_section_filter_expenses)
                            getExpensesScopeDetailText().visibility = View.GONE
                        }
                    }
                    // Same three cases for expense tags, with the tag labels.
                    FilterType.TAGS_EXPENSE -> {
                        getExpensesSwitch()?.isChecked = true
                        val filterAction = filterHelper.getFilterActionFromFilterMap(exportRequest, FilterType.TAGS_EXPENSE)
                        val tags = presenter.getTagNames(requireContext(), collectedTagsExpense)

                        if (filterAction == FilterAction.EXCLUDE) {
                            getExpensesScopeDetailText().text = tags.toTypedArray().joinToString(", ")
                            getExpensesScopeDetailText().visibility = View.VISIBLE
                            getExpensesScopeText()?.text = presenter.getScopeLabel(requireActivity(), ExportFilter.ALL_EXPENSES_EXCEPT_TAGS)
                            ViewUtils.setStrikeThrough(getExpensesScopeDetailText(), true)
                        } else if (filterAction == FilterAction.SELECT) {
                            getExpensesScopeDetailText().text = tags.toTypedArray().joinToString(", ")
                            ViewUtils.setStrikeThrough(getExpensesScopeDetailText(), false)
                            getExpensesScopeText()?.text = presenter.getScopeLabel(requireActivity(), ExportFilter.EXPENSE_TAGS)
                            getExpensesScopeDetailText().visibility = View.VISIBLE
                        } else if (filterAction == FilterAction.ALL && collectedCategoriesExpense.isEmpty() && collectedTagsExpense.isEmpty()) {
                            getExpensesScopeText()?.text = getString(R.string.export_section_filter_expenses)
                            getExpensesScopeDetailText().visibility = View.GONE
                        }
                    }
                    // Income categories, handled the same way on the income views.
                    FilterType.CATEGORIES_INCOME -> {
                        getIncomesSwitch()?.isChecked = true
                        val filterAction = filterHelper.getFilterActionFromFilterMap(exportRequest, FilterType.CATEGORIES_INCOME)
                        val categories = presenter.getCategoryNames(requireContext(), collectedCategoriesIncome)

                        if (filterAction == FilterAction.EXCLUDE) {
                            getIncomesScopeDetailText().text = categories.toTypedArray().joinToString(", ")
                            getIncomesScopeDetailText().visibility = View.VISIBLE
                            getIncomesScopeText()?.text = presenter.getScopeLabel(requireActivity(), ExportFilter.ALL_INCOMES_EXCEPT_CATEGORIES)
                            ViewUtils.setStrikeThrough(getIncomesScopeDetailText(), true)
                        } else if (filterAction == FilterAction.SELECT) {
                            getIncomesScopeDetailText().text = categories.toTypedArray().joinToString(", ")
                            getIncomesScopeDetailText().visibility = View.VISIBLE
                            getIncomesScopeText()?.text = presenter.getScopeLabel(requireActivity(), ExportFilter.INCOME_CATEGORIES)
                            ViewUtils.setStrikeThrough(getIncomesScopeDetailText(), false)
                        } else if (filterAction == FilterAction.ALL && collectedCategoriesIncome.isEmpty() && collectedTagsIncome.isEmpty()) {
                            getIncomesScopeText()?.text = getString(R.string.export_section_filter_incomes)
                            getIncomesScopeDetailText().visibility = View.GONE
                        }
                    }
                    // Income tags, handled the same way on the income views.
                    FilterType.TAGS_INCOME -> {
                        getIncomesSwitch()?.isChecked = true
                        val filterAction = filterHelper.getFilterActionFromFilterMap(exportRequest, FilterType.TAGS_INCOME)
                        val tags = presenter.getTagNames(requireContext(), collectedTagsIncome)

                        if (filterAction == FilterAction.EXCLUDE) {
                            getIncomesScopeDetailText().text = tags.toTypedArray().joinToString(", ")
                            getIncomesScopeDetailText().visibility = View.VISIBLE
                            getIncomesScopeText()?.text = presenter.getScopeLabel(requireActivity(), ExportFilter.ALL_INCOMES_EXCEPT_TAGS)
                            ViewUtils.setStrikeThrough(getIncomesScopeDetailText(), true)
                            getIncomesScopeDetailText()?.visibility = View.VISIBLE
                        } else if (filterAction == FilterAction.SELECT) {
                            getIncomesScopeDetailText().text = tags.toTypedArray().joinToString(", ")
                            ViewUtils.setStrikeThrough(getIncomesScopeDetailText(), false)
                            getIncomesScopeText()?.text = presenter.getScopeLabel(requireActivity(), ExportFilter.INCOME_TAGS)
                            getIncomesScopeDetailText().visibility = View.VISIBLE
                        } else if (filterAction == FilterAction.ALL && collectedCategoriesIncome.isEmpty() && collectedTagsIncome.isEmpty()) {
                            getIncomesScopeText()?.text = getString(R.string.export_section_filter_incomes)
                            getIncomesScopeDetailText().visibility = View.GONE
                        }
                    }
                    // Locations turn on both switches and write the same names to both location
                    // lines; ALL hides both lines.
                    FilterType.LOCATIONS -> {
                        getIncomesSwitch()?.isChecked = true
                        getExpensesSwitch()?.isChecked = true
                        val filterAction = filterHelper.getFilterActionFromFilterMap(exportRequest, FilterType.LOCATIONS)
                        val locations = presenter.getLocationNames(requireContext(), collectedLocations)

                        if (filterAction == FilterAction.EXCLUDE) {
                            getIncomesLocationsText().text = locations.toTypedArray().joinToString(", ")
                            getIncomesLocationsText().visibility = View.VISIBLE
                            ViewUtils.setStrikeThrough(getIncomesLocationsText(), true)
                            getExpensesLocationsText().text = locations.toTypedArray().joinToString(", ")
                            getExpensesLocationsText().visibility = View.VISIBLE
                            ViewUtils.setStrikeThrough(getExpensesLocationsText(), true)
                        } else if (filterAction == FilterAction.SELECT) {
                            getIncomesLocationsText().text = locations.toTypedArray().joinToString(", ")
                            getIncomesLocationsText().visibility = View.VISIBLE
                            ViewUtils.setStrikeThrough(getIncomesLocationsText(), false)
                            getExpensesLocationsText().text = locations.toTypedArray().joinToString(", ")
                            getExpensesLocationsText().visibility = View.VISIBLE
                            ViewUtils.setStrikeThrough(getExpensesLocationsText(), false)
                        } else if (filterAction == FilterAction.ALL) {
                            getIncomesLocationsText().visibility = View.GONE
                            getExpensesLocationsText().visibility = View.GONE
                        }
                    }
                    else -> {

                    }
                }
            }
            // Tags lines are hidden again, then shown for a side that has both categories and
            // tags.
            getExpensesTagsText().visibility = View.GONE
            getIncomesTagsText().visibility = View.GONE

            // Example: expense categories [Food] with SELECT and tags [Trip] with EXCLUDE hide the
            // expense scope label, put "Trip" struck through on the tags line and "Food" plain on
            // the detail line.
            if (collectedCategoriesExpense.isNotEmpty() && collectedTagsExpense.isNotEmpty()) {
                getExpensesScopeText().visibility = View.GONE
                getExpensesTagsText().visibility = View.VISIBLE
                val tags = presenter.getTagNames(requireContext(), collectedTagsExpense)
                getExpensesTagsText().text = tags.toTypedArray().joinToString(", ")
                if (filterHelper.getFilterActionFromFilterMap(exportRequest, FilterType.TAGS_EXPENSE) == FilterAction.EXCLUDE) {
                    ViewUtils.setStrikeThrough(getExpensesTagsText(), true)
                } else {
                    ViewUtils.setStrikeThrough(getExpensesTagsText(), false)
                }
                val categories = presenter.getCategoryNames(requireContext(), collectedCategoriesExpense)
                getExpensesScopeDetailText().text = categories.toTypedArray().joinToString(", ")
                if (filterHelper.getFilterActionFromFilterMap(exportRequest, FilterType.CATEGORIES_EXPENSE) == FilterAction.EXCLUDE) {
                    ViewUtils.setStrikeThrough(getExpensesScopeDetailText(), true)
                } else {
                    ViewUtils.setStrikeThrough(getExpensesScopeDetailText(), false)
                }
            }

            // Income counterpart of the expense block above.
            if (collectedCategoriesIncome.isNotEmpty() && collectedTagsIncome.isNotEmpty()) {
                getIncomesScopeText().visibility = View.GONE
                getIncomesTagsText().visibility = View.VISIBLE
                val tags = presenter.getTagNames(requireContext(), collectedTagsIncome)
                getIncomesTagsText().text = tags.toTypedArray().joinToString(", ")
                if (filterHelper.getFilterActionFromFilterMap(exportRequest, FilterType.TAGS_INCOME) == FilterAction.EXCLUDE) {
                    ViewUtils.setStrikeThrough(getIncomesTagsText(), true)
                } else {
                    ViewUtils.setStrikeThrough(getIncomesTagsText(), false)
                }
                val categories = presenter.getCategoryNames(requireContext(), collectedCategoriesIncome)
                getIncomesScopeDetailText().text = categories.toTypedArray().joinToString(", ")
                if (filterHelper.getFilterActionFromFilterMap(exportRequest, FilterType.CATEGORIES_INCOME) == FilterAction.EXCLUDE) {
                    ViewUtils.setStrikeThrough(getIncomesScopeDetailText(), true)
                } else {
                    ViewUtils.setStrikeThrough(getIncomesScopeDetailText(), false)
                }
            }

            // Saves with the new filters; this returns early if a report load is still in
            // progress.
            saveReport()
        }
    }

    /**
     * These getters look the view up again on each call and cast it. They throw if the view is
     * gone or if the id holds another view type.
     */
    fun getPresenter () : ReportFilterApplier {
        return presenter
    }
    fun getFilterHelper() : FilterHelper { return filterHelper }
    fun getBalancesRow(): LinearLayout {return requireView().findViewById<View>(R.id.balancesRow) as LinearLayout}
    fun getBudgetsRow(): LinearLayout {return requireView().findViewById<View>(R.id.budgetsRow) as LinearLayout}
    fun getExpensesLocationsText(): TextView {return requireView().findViewById<View>(R.id.tvExpensesLocations) as TextView}
    fun getExpensesRow(): ConstraintLayout {return requireView().findViewById<View>(R.id.expensesRow) as ConstraintLayout }
    fun getExpensesScopeDetailText(): TextView {return requireView().findViewById<View>(R.id.tvExpensesScopeDetail) as TextView}
    fun getExpensesScopeText(): TextView {return requireView().findViewById<View>(R.id.tvExpensesScope) as TextView}
    fun getExpensesSwitch(): SwitchCompat {return requireView().findViewById<View>(R.id.swSettingsExpenses) as SwitchCompat}
    fun getExpensesTagsText(): TextView {return requireView().findViewById<View>(R.id.tvExpensesTags) as TextView}
    fun getIncomesLocationsText(): TextView {return requireView().findViewById<View>(R.id.tvIncomesLocations) as TextView}
    fun getIncomesRow(): ConstraintLayout {return requireView().findViewById<View>(R.id.incomesRow) as ConstraintLayout}
    fun getIncomesScopeDetailText(): TextView {return requireView().findViewById<View>(R.id.tvIncomesScopeDetail) as TextView}
    fun getIncomesScopeText(): TextView {return requireView().findViewById<View>(R.id.tvIncomesScope) as TextView}
    fun getIncomesSwitch(): SwitchCompat {return requireView().findViewById<View>(R.id.swSettingsIncomes) as SwitchCompat}
    fun getIncomesTagsText(): TextView {return requireView().findViewById<View>(R.id.tvIncomesTags) as TextView}
    fun getPhotosRow(): LinearLayout {return requireView().findViewById<View>(R.id.photosRow) as LinearLayout}
    fun getSummaryRow(): LinearLayout {return requireView().findViewById<View>(R.id.summaryRow) as LinearLayout}
    /**
     * Enables the options menu, so onCreateOptionsMenu and onOptionsItemSelected get called.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setHasOptionsMenu(true)
    }

    /**
     * The application context must be App, or the cast throws. isLoaded starts as true, so no save
     * can happen before the first applyReportSettings finishes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appComponent = (activity?.applicationContext as App).appComponent
        val authManager = appComponent.oAuthManager.get()
        val purchasePrefs = appComponent.purchasePrefs.get()
        filteringSettings = appComponent.timespanModelProvider.get()
        dateFormatter = appComponent.dateFormatsProvider.get()
        currencyRepository = appComponent.widgetRegistry.get()
        formatter = appComponent.moneyFormatter.get()
        numberFormatter = appComponent.decimalFormatter.get()
        userSession = appComponent.userSession.get()
        // Each data-source wrapper receives the value of its own reportDataSource.get() call.
        presenter = ReportFilterApplier(
            ObjectAdapter(appComponent.reportDataSource.get()),
            Session(2),
            ReportSourceHolder(appComponent.reportDataSource.get()),
            ReportSourceHolder(appComponent.reportDataSource.get()),
            Delegate(appComponent.reportDataSource.get())
        )
        filterHelper = FilterHelper()
        // The presenter keeps a reference to this fragment until onDestroy clears it.
        presenter.reportView = this
        presenter.isLoaded = true
    }

    /**
     * The filter item is added only when the budgets limit is true. The timespan item and the
     * loader action provider are tinted either way, with colours chosen by night mode.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Comparing with == true makes a null limit count as false, so no filter item is shown.
        if (userSession.currentUser.user.limits.budgets == true) {
            inflater.inflate(R.menu.filter, menu)
            val filterItem = menu.findItem(R.id.action_filter)
            val color = if (ViewUtils.isNightMode(activity)) requireContext().getColor(R.color.telbelia_bg_creamy_dark) else requireContext().getColor(R.color.telbelia_grey_dark)
            ViewUtils.tintMenuIcon(color, filterItem)
        }

        val timespan = menu.findItem(R.id.action_timespan)
        val color = requireContext().getColor(if (ViewUtils.isNightMode(activity)) R.color.telbelia_bg_creamy_dark else R.color.telbelia_grey_dark)
        ViewUtils.tintMenuIcon(color, timespan)

        // The host must be a BaseToolbarActivity, or the cast throws.
        actionProvider = (host as BaseToolbarActivity).tintLoaderMenu(context, menu, if (ViewUtils.isNightMode(activity)) R.color.telbelia_bg_creamy_dark else R.color.telbelia_grey_dark)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_email_report, container, false)
    }

    /**
     * Clears reportView so the presenter no longer refers to this fragment, and resets the
     * provider's tint to the light colour.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.reportView = null

        if (actionProvider != null) {
            actionProvider!!.tintColor = requireContext().getColor(R.color.light)
        }
    }

    /**
     * Only the filter item is handled, yet true is returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_filter) {
            openFilterScreen()
        }
        return true
    }

    /**
     * Loads the report on every resume; the context is captured before launch so that the
     * coroutine does not call requireContext.
     */
    override fun onResume() {
        super.onResume()
        val context = requireContext()
        presenter.scope.launch { presenter.loadReport(context) }
    }

    /**
     * Order matters: filters are loaded before the format buttons and layouts are applied.
     * Listeners are wired before the free-plan overrides, and recipients are seeded last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.loadFilters(filteringSettings, userSession)

        presenter.selectFormatButtons(pdfButton, csvButton, excelButton, ofxButton)

        presenter.applyFilterLayouts(pdfButton, csvButton, excelButton, ofxButton, getPhotosRow(), getBalancesRow(), getSummaryRow(), getBudgetsRow(), getIncomesRow(), getExpensesRow())

        // Created before the emails listener is attached, so the first notification already has an
        // adapter to fill.
        adapter = ExportListAdapter(activity, Delegate(this, 20))
        if (claimEmailsListener()) (presenter.holder as ExportViewModel).emails.addListener {
            adapter?.setEmails(ArrayList((presenter.holder as ExportViewModel).emails.value as List<String>))
            adapter?.notifyDataSetChanged()
        }

        requireView().findViewById<RecyclerView>(R.id.rvEmails)!!.layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rvEmails)!!.adapter = adapter

        // Each listener gets this fragment and an integer code telling its shared class which
        // control fired. Every code used with ReportSettingsListener here is distinct, and so is
        // every code used with ExportOptionClickListener.
        requireView().findViewById<SwitchCompat>(R.id.swSettingsWeekly)?.setOnCheckedChangeListener(ReportSettingsListener(this, 3))
        requireView().findViewById<SwitchCompat>(R.id.swSettingsMonthly)?.setOnCheckedChangeListener(ReportSettingsListener(this, 2))
        requireView().findViewById<SwitchCompat>(R.id.swSettingsYearly)?.setOnCheckedChangeListener(ReportSettingsListener(this, 4))

        requireView().findViewById<SwitchCompat>(R.id.swSettingsRegular)?.setOnCheckedChangeListener (ReportSettingsListener(this, 5))
        // Add and send buttons, then the scope, detail and tag lines, all use
        // ExportOptionClickListener codes 7 to 14.
        addButton.setOnClickListener(ExportOptionClickListener(this, 7))
        requireView().findViewById<Button>(R.id.bSend)!!.setOnClickListener(ExportOptionClickListener(this, 8))
        getExpensesScopeText()?.setOnClickListener(ExportOptionClickListener(this, 9))
        getIncomesScopeText()?.setOnClickListener(ExportOptionClickListener(this, 10))
        getIncomesScopeDetailText()?.setOnClickListener(ExportOptionClickListener(this, 11))
        getExpensesScopeDetailText()?.setOnClickListener(ExportOptionClickListener(this, 12))

        getExpensesTagsText()?.setOnClickListener(ExportOptionClickListener(this, 13))
        getIncomesTagsText()?.setOnClickListener(ExportOptionClickListener(this, 14))


        // The attach switch, the per-page radio group and the resource switches are wired here;
        // the summary and budgets listeners are in place before the free-plan block unchecks those
        // switches.
        requireView().findViewById<SwitchCompat>(R.id.swSettingsAttach)!!.setOnCheckedChangeListener(ReportSettingsListener(this, 6))
        requireView().findViewById<RadioGroup>(R.id.rgPerPage)?.setOnCheckedChangeListener(AttachmentRadioListener(this, 0))
        requireView().findViewById<SwitchCompat>(R.id.swSettingsPhotos)?.setOnCheckedChangeListener(ReportSettingsListener(this, 7))
        getExpensesSwitch()?.setOnCheckedChangeListener(ReportSettingsListener(this, 8))
        getIncomesSwitch()?.setOnCheckedChangeListener(ReportSettingsListener(this, 9))
        requireView().findViewById<SwitchCompat>(R.id.swSettingsBudgets)?.setOnCheckedChangeListener(ReportSettingsListener(this, 10))
        requireView().findViewById<SwitchCompat>(R.id.swSettingsSummary)?.setOnCheckedChangeListener(ReportSettingsListener(this, 0))
        requireView().findViewById<SwitchCompat>(R.id.swSettingsIncludeBalances)?.setOnCheckedChangeListener(ReportSettingsListener(this, 1))


        // Format buttons start with codes 0 to 3. For free-plan users, PDF, Excel and OFX are
        // rewired below, while CSV keeps code 1.
        pdfButton?.setOnClickListener(ExportOptionClickListener(this, 0))
        csvButton?.setOnClickListener(ExportOptionClickListener(this, 1))
        excelButton?.setOnClickListener(ExportOptionClickListener(this, 2))
        ofxButton?.setOnClickListener(ExportOptionClickListener(this, 3))

        // The free plan gets disabled drawables, a fixed text colour and other listeners on three
        // format buttons, and turns off summary and budgets.
        if (userSession.currentUser.proLevel == Plan.FREE) {
            val htmlTextColor = Color.parseColor("#CBCBCC")
            pdfButton.background = requireActivity().getDrawable(R.drawable.pdf_type_disabled)
            pdfButton.setTextColor(htmlTextColor)
            pdfButton.setOnClickListener(ExportOptionClickListener(this, 4))

            excelButton.background = requireActivity().getDrawable(R.drawable.excel_type_disabled)
            excelButton.setTextColor(htmlTextColor)
            excelButton.setOnClickListener (ExportOptionClickListener(this, 5))

            ofxButton.background =  requireActivity().getDrawable(R.drawable.ofx_type_disabled)
            ofxButton.setTextColor(htmlTextColor)
            ofxButton.setOnClickListener(ExportOptionClickListener(this, 6))

            // setChecked(false) fires the summary and budgets listeners only if those switches
            // were on.
            requireView().findViewById<SwitchCompat>(R.id.swSettingsSummary)!!.setChecked(false)
            requireView().findViewById<SwitchCompat>(R.id.swSettingsBudgets)!!.setChecked(false)

            // Layouts are applied again after the free-plan changes.
            presenter.applyFilterLayouts(pdfButton, csvButton, excelButton, ofxButton, getPhotosRow(), getBalancesRow(), getSummaryRow(), getBudgetsRow(), getIncomesRow(), getExpensesRow())
        }

        // report recipients: the saved list from the settings, otherwise the user's own address
        val emails = (presenter.holder as ExportViewModel).emails
        // Recipients come from the "emails" array in the user's settings JSON.
        val settingsJson = userSession.currentUser.settings
        val emailList = ArrayList<String>()
        // An "emails" key with an empty array falls back too. Example: no key or [] gives just the
        // user's own address, while ["a", "b"] gives those two.
        if (settingsJson.has("emails") && settingsJson.get("emails").asJsonArray.size() > 0) {
            for (element in settingsJson.get("emails").asJsonArray) {
                emailList.add(element.asString)
            }
        } else {
            emailList.add(userSession.currentUser.user.email)
        }
        // Unlike the switch handlers, this call passes false to updateValue.
        emails.updateValue(emailList, false)
    }



    /**
     * Every item must be a Venue, or the cast throws; names keep the input order, and an empty
     * list gives an empty result.
     */
    fun collectLocationNames(locations: ArrayList<*>): ArrayList<String> {
        val locationNames = ArrayList<String>()

        for (tag in locations) {
            locationNames.add((tag as Venue).name)
        }

        return locationNames
    }

    /**
     * Every item must be a TagRecord. An empty list gives an empty result.
     */
    fun collectTagNames(tags: ArrayList<*>): ArrayList<String> {
        val tagNames = ArrayList<String>()

        for (tag in tags) {
            tagNames.add((tag as TagRecord).name)
        }

        return tagNames
    }

    /**
     * Every item must be a CategoryModel, or the cast throws; names keep the input order, and an
     * empty list gives an empty result.
     */
    fun collectCategoryNames(categories: ArrayList<*>): ArrayList<String> {
        val categoryNames = ArrayList<String>()

        for (category in categories) {
            categoryNames.add((category as CategoryModel).name)
        }

        return categoryNames
    }

}
