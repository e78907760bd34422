/*
 * Loads the user's reports through the repository and keeps the first one not marked deleted. Its
 * export filters are copied into the presenter's form holder and into exportRequest, and the
 * report is then handed to the attached view. The save paths, updateReport and enableReports, send
 * a PUT and on success either reload from the server or trigger an immediate send, so after a
 * successful save the view shows what the server returned. The view reference, the loaded report
 * and the rebuilt holder are shared mutable state, so loadReport must run before enableReports can
 * do anything. Failures from the repository calls shown here go through showError, which tells
 * network failures apart from server failures.
 */
package app.export2

import app.adapter.ObjectAdapter
import android.content.Context
import com.telbelia.api.rest.model.Report
import com.telbelia.api.rest.model.Resource
import app.oblanex.Delegate
import app.datasource.ReportSourceHolder
import export.ui.EmailReportFragment
import export.ui.ExportStatus
import export.ui.ExportViewModel
import app.planning.FilterAction
import app.planning.FilterType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ui.TagRecord
import ui.CategoryModel
import ui.Venue
import app.export.ExportFormPresenter
import com.garlalio.android.expensoor.planning.domain.PlanningFilterData as ExportRequest
import inject.Session
import android.widget.Toast
import api.requests.Failure
import api.requests.Success
import app.auth.LinkHeaderResponse
import app.maps.internal.CoroutineUtils
import com.garlalio.android.expensoor.R
import com.telbelia.api.rest.model.ReportStatus
import export.getReports
import export.sendReport
import export.updateReport
import kotlinx.coroutines.withContext

/**
 * Presenter for the e-mail report form: it keeps the loaded report and the attached view, and its
 * companion rebuilds the inherited holder from a report.
 */
class ReportFilterApplier(
    val store: ObjectAdapter,
    session: Session,
    private val categoryCache: ReportSourceHolder,
    private val tagCache: ReportSourceHolder,
    private val repository: Delegate) : ExportFormPresenter(4) {
    /**
     * The report picked by loadReport. It stays null until a load succeeds, and becomes null when
     * the server has no undeleted report; enableReports both reads and mutates it.
     */
    var report: Report? = null
    /**
     * The attached screen. Every UI call goes through ?., so work done while it is null still runs
     * but shows nothing.
     */
    var reportView: EmailReportFragment? = null
    var isLoaded = false
    /**
     * Request whose filterMap applyReport replaces with the selections rebuilt from the report's
     * filters.
     */
    var exportRequest: ExportRequest = ExportRequest()
    /**
     * Scope on the main dispatcher for coroutines that call this presenter's suspend methods.
     */
    val scope: CoroutineScope

    init {
        // SupervisorJob keeps one failed child coroutine from cancelling the others launched in
        // this scope.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    /** Loads the user's e-mail report (GET /reports) into the form and onto the screen. */
    suspend fun loadReport(context: Context) {
        // The GET runs on the IO dispatcher, and withContext then resumes on the caller's context,
        // so the form and view updates below run where loadReport was called.
        when (val result = withContext(Dispatchers.IO) { repository.getReports() }) {
            is Success -> {
                // Takes the first item whose deleted flag is not true, so a null flag counts as
                // live. With no such item, report becomes null, applyReport leaves the form as it
                // was, and the view receives null.
                report = (result.data as LinkHeaderResponse).items.firstOrNull { (it as Report).deleted != true } as Report?
                applyReport(this, report, context)
                // Runs after applyReport has rebuilt the holder and the filter map.
                reportView?.applyReportSettings(report)
            }
            is Failure -> showError(result.error)
        }
    }

    /** Saves a new report; with sendNow the server e-mails it at once. */
    suspend fun createReport(report: Report, sendNow: Boolean) {
        enableReports(report, sendNow)
        // Reloads so the form shows the server's copy. With no view attached there is no context,
        // and the method returns without reloading.
        loadReport(reportView?.context ?: return)
    }

    /** Saves the changed report (PUT /reports/{id}) and shows what the server keeps. */
    suspend fun updateReport(report: Report, context: Context) {
        // The spinner covers only the PUT and is hidden before the result is handled; the reload
        // that follows does not show it again.
        reportView?.showLoading(true)
        val result = withContext(Dispatchers.IO) { repository.updateReport(report) }
        reportView?.showLoading(false)
        // On success the form is refilled from a fresh GET rather than from the object just sent.
        when (result) {
            is Success -> loadReport(context)
            is Failure -> showError(result.error)
        }
    }

    /** Switches the stored report on and has the server e-mail it now. */
    suspend fun enableReports(id: String) {
        // Does nothing until loadReport has stored a report.
        val current = report ?: return
        // Status is set on the stored object itself before the PUT, so it stays ACTIVE locally
        // even if the request fails.
        current.status = ReportStatus.ACTIVE
        reportView?.showLoading(true)
        val result = withContext(Dispatchers.IO) { repository.updateReport(current) }
        reportView?.showLoading(false)
        // The send is issued only after the status update succeeds; a failed update skips it.
        when (result) {
            is Success -> emailReport(id)
            is Failure -> showError(result.error)
        }
    }

    /** POST /reports/{id}/send. */
    suspend fun emailReport(id: String) {
        // The toast needs the view's context, so a successful send with no view attached gives no
        // feedback.
        when (val result = withContext(Dispatchers.IO) { repository.sendReport(id) }) {
            is Success -> reportView?.let { Toast.makeText(it.context, R.string.reports_activated, Toast.LENGTH_LONG).show() }
            is Failure -> showError(result.error)
        }
    }

    private fun showError(error: Exception) {
        // Network failures get the offline message; any other exception is passed to the view as a
        // server error.
        if (CoroutineUtils.isNetworkError(error)) {
            reportView?.showNoNetworkError()
        } else {
            reportView?.showServerError(error)
        }
    }

    companion object {

        /**
         * Apply the report. A null report leaves the form untouched.
         *
         * @param applier the presenter whose form state is filled
         * @param report the report to apply
         * @param context the context to use
         */
        fun applyReport(applier: ReportFilterApplier, report: Report?, context: Context) {
            // Rebinding the parameter as non-null ends the call early for a null report, before
            // the holder is replaced.
            val report = report ?: return
            // A fresh holder drops everything from a previous apply. Each field below is reset to
            // an empty value so the filter blocks can append to it.
            applier.holder = ExportViewModel()
            applier.holder.startDate.updateValue(null, false)
            applier.holder.titles.updateValue(HashSet<Any>(), true)

            applier.holder.tags.updateValue(ArrayList<Any>(), false)
            applier.holder.currency.updateValue(ArrayList<Any>(), false)
            applier.holder.categories.updateValue(ArrayList<Any>(), false)
            applier.holder.accounts.updateValue(ArrayList<Any>(), false)

            applier.holder.formats.updateValue(ArrayList<Any>(), false)
            applier.holder.notes.updateValue(ArrayList<Any>(), false)
            applier.holder.filters.updateValue(HashSet<Any>(), true)
            // emails gets a new mutable copy of the report's list, or null when the report has
            // none.
            applier.holder.emails.updateValue(report.emails?.toMutableList(), true)

            // Without an export section only the reset fields and emails are set; filterMap and
            // resources keep their earlier values.
            if (report.export != null) {
                // Maps each filter kind to a single action and its entity ids. A later block for
                // the same FilterType replaces the entry an earlier block wrote.
                val selections: MutableMap<FilterType, Any> = HashMap()
                var categories: MutableList<CategoryModel>
                var tags: MutableList<TagRecord>

                // expense categories
                categories = ArrayList()
                // Each id is resolved to a local CategoryModel. If a lookup yields null, the
                // non-null cast throws.
                if (report.export?.filters?.expenses?.categories
                        ?.isNotEmpty() == true) {
                    for (category in report.export?.filters?.expenses?.categories ?: ArrayList())
                        categories.add(CategoryModel(context).findByEntityId(category) as CategoryModel)
                    if (categories.isNotEmpty()) {
                        // Expense category local ids are appended to holder.currency, the same
                        // list the expense exclude block appends to. A value that is not a list
                        // makes the cast throw; a null value skips addAll and null is written
                        // back.
                        var categoryIds = applier.holder.currency.value as MutableList<Any>?
                        categoryIds?.addAll(categories.map { category -> category.localId })
                        applier.holder.currency.updateValue(categoryIds, true)
                        applier.addScope(ExportStatus.EXPENSE_CATEGORIES)

                        selections[FilterType.CATEGORIES_EXPENSE] =
                            mapOf(FilterAction.SELECT to
                                categories.map { category -> category.entityId }.toSet())
                    }
                }

                // income categories
                categories = ArrayList()
                // Income categories follow the same steps, but they append to holder.tags and
                // record CATEGORIES_INCOME.
                if (report.export?.filters?.incomes?.categories
                        ?.isNotEmpty() == true) {
                    for (category in report.export?.filters?.incomes?.categories ?: ArrayList())
                        categories.add(CategoryModel(context).findByEntityId(category) as CategoryModel)
                    if (categories.isNotEmpty()) {
                        var categoryIds = applier.holder.tags.value as MutableList<Any>?
                        categoryIds?.addAll(categories.map { category -> category.localId })
                        applier.holder.tags.updateValue(categoryIds, true)
                        applier.addScope(ExportStatus.INCOME_CATEGORIES)

                        selections[FilterType.CATEGORIES_INCOME] =
                            mapOf(FilterAction.SELECT to
                                categories.map { category -> category.entityId }.toSet())
                    }
                }

                // expense exclude categories
                categories = ArrayList()
                // Worked case: select ids [a, b] with exclude ids [c] give holder.currency the
                // local ids of a, b and c and add both EXPENSE_CATEGORIES and
                // ALL_EXPENSES_EXCEPT_CATEGORIES. selections[CATEGORIES_EXPENSE] ends as EXCLUDE
                // to the entity id of c, because this assignment replaces the SELECT entry.
                if (report.export?.filters?.expenses?.get_categories()
                        ?.isNotEmpty() == true) {
                    for (category in report.export?.filters?.expenses?.get_categories() ?: ArrayList())
                        categories.add(CategoryModel(context).findByEntityId(category) as CategoryModel)
                    if (categories.isNotEmpty()) {
                        var categoryIds = applier.holder.currency.value as MutableList<Any>?
                        categoryIds?.addAll(categories.map { category -> category.localId })
                        applier.holder.currency.updateValue(categoryIds, true)
                        applier.addScope(ExportStatus.ALL_EXPENSES_EXCEPT_CATEGORIES)

                        selections[FilterType.CATEGORIES_EXPENSE] =
                            mapOf(FilterAction.EXCLUDE to
                                categories.map { category -> category.entityId }.toSet())
                    }
                }

                // income exclude categories
                categories = ArrayList()
                // Income excludes share holder.tags with the income select block and likewise
                // replace its CATEGORIES_INCOME entry.
                if (report.export?.filters?.incomes?.get_categories()
                        ?.isNotEmpty() == true) {
                    for (category in report.export?.filters?.incomes?.get_categories() ?: ArrayList())
                        categories.add(CategoryModel(context).findByEntityId(category) as CategoryModel)
                    if (categories.isNotEmpty()) {
                        var categoryIds = applier.holder.tags.value as MutableList<Any>?
                        categoryIds?.addAll(categories.map { category -> category.localId })
                        applier.holder.tags.updateValue(categoryIds, true)
                        applier.addScope(ExportStatus.ALL_INCOMES_EXCEPT_CATEGORIES)

                        selections[FilterType.CATEGORIES_INCOME] =
                            mapOf(FilterAction.EXCLUDE to
                                categories.map { category -> category.entityId }.toSet())
                    }
                }

                // expense tags
                tags = ArrayList()
                // Expense tag local ids go to holder.categories; income tags further down use
                // holder.accounts.
                if (report.export?.filters?.expenses?.tags
                        ?.isNotEmpty() == true) {
                    for (tag in report.export?.filters?.expenses?.tags ?: ArrayList())
                        tags.add(TagRecord(context).findByEntityId(tag) as TagRecord)
                    if (tags.isNotEmpty()) {
                        var tagIds = applier.holder.categories.value as MutableList<Any>?
                        tagIds?.addAll(tags.map { category -> category.localId })
                        applier.holder.categories.updateValue(tagIds, true)
                        applier.addScope(ExportStatus.EXPENSE_TAGS)

                        selections[FilterType.TAGS_EXPENSE] =
                            mapOf(FilterAction.SELECT to
                                tags.map { tag -> tag.entityId }.toSet())
                    }
                }

                // income tags
                tags = ArrayList()
                if (report.export?.filters?.incomes?.tags
                        ?.isNotEmpty() == true) {
                    for (tag in report.export?.filters?.incomes?.tags ?: ArrayList())
                        tags.add(TagRecord(context).findByEntityId(tag) as TagRecord)
                    if (tags.isNotEmpty()) {
                        var tagIds = applier.holder.accounts.value as MutableList<Any>?
                        tagIds?.addAll(tags.map { category -> category.localId })
                        applier.holder.accounts.updateValue(tagIds, true)
                        applier.addScope(ExportStatus.INCOME_TAGS)

                        selections[FilterType.TAGS_INCOME] =
                            mapOf(FilterAction.SELECT to
                                tags.map { tag -> tag.entityId }.toSet())
                    }
                }

                // expense exclude tags
                tags = ArrayList()
                // Excluded expense tags append to holder.categories alongside the selected ones
                // and replace the TAGS_EXPENSE entry.
                if (report.export?.filters?.expenses?.get_tags()
                        ?.isNotEmpty() == true) {
                    for (tag in report.export?.filters?.expenses?.get_tags() ?: ArrayList())
                        tags.add(TagRecord(context).findByEntityId(tag) as TagRecord)
                    if (tags.isNotEmpty()) {
                        var tagIds = applier.holder.categories.value as MutableList<Any>?
                        tagIds?.addAll(tags.map { category -> category.localId })
                        applier.holder.categories.updateValue(tagIds, true)
                        applier.addScope(ExportStatus.ALL_EXPENSES_EXCEPT_TAGS)

                        selections[FilterType.TAGS_EXPENSE] =
                            mapOf(FilterAction.EXCLUDE to
                                tags.map { tag -> tag.entityId }.toSet())
                    }
                }

                // income exclude tags
                tags = ArrayList()
                // Excluded income tags append to holder.accounts alongside the selected ones and
                // replace the TAGS_INCOME entry.
                if (report.export?.filters?.incomes?.get_tags()
                        ?.isNotEmpty() == true) {
                    for (tag in report.export?.filters?.incomes?.get_tags() ?: ArrayList())
                        tags.add(TagRecord(context).findByEntityId(tag) as TagRecord)
                    if (tags.isNotEmpty()) {
                        var tagIds = applier.holder.accounts.value as MutableList<Any>?
                        tagIds?.addAll(tags.map { category -> category.localId })
                        applier.holder.accounts.updateValue(tagIds, true)
                        applier.addScope(ExportStatus.ALL_INCOMES_EXCEPT_TAGS)

                        selections[FilterType.TAGS_INCOME] =
                            mapOf(FilterAction.EXCLUDE to
                                tags.map { tag -> tag.entityId }.toSet())
                    }
                }

                // locations
                if (report.export?.filters?.locations
                        ?.isNotEmpty() == true) {
                    // Venues are resolved the same way as categories, and their local ids go to
                    // holder.notes.
                    val locations = ArrayList<Venue>()
                    for (venueId in report.export?.filters?.locations ?: ArrayList())
                        locations.add(Venue(context).findByEntityId(venueId) as Venue)
                    var venueIds = applier.holder.notes.value as MutableList<Any>?
                    venueIds?.addAll(locations.map { venue -> venue.localId })
                    applier.holder.notes.updateValue(venueIds, true)
                    applier.addScope(ExportStatus.LOCATIONS)

                    selections[FilterType.LOCATIONS] =
                        mapOf(FilterAction.SELECT to
                            locations.map { venue -> venue.entityId }.toSet())
                }

                // exclude locations
                if (report.export?.filters?.get_locations()
                        ?.isNotEmpty() == true) {
                    // Excluded venues share holder.notes with the selected ones and replace the
                    // LOCATIONS entry.
                    val locations = ArrayList<Venue>()
                    for (venueId in report.export?.filters?.get_locations() ?: ArrayList())
                        locations.add(Venue(context).findByEntityId(venueId) as Venue)
                    var venueIds = applier.holder.notes.value as MutableList<Any>?
                    venueIds?.addAll(locations.map { venue -> venue.localId })
                    applier.holder.notes.updateValue(venueIds, true)
                    applier.addScope(ExportStatus.EXCEPT_LOCATIONS)

                    selections[FilterType.LOCATIONS] =
                        mapOf(FilterAction.EXCLUDE to
                            locations.map { venue -> venue.entityId }.toSet())
                }

                // apply filters
                applier.exportRequest.filterMap = selections

                // filterMap was replaced just above even when no block matched, which leaves an
                // empty map. The export scope is picked only while startDate holds no value. Both
                // EXPENSES and INCOMES give ALL with no resource added. A single one gives its
                // ALL_ value and adds that resource, and neither leaves startDate empty.
                if (applier.holder.startDate.value == null) {
                    if (report.export.resources.contains(Resource.EXPENSES) &&
                        report.export.resources.contains(Resource.INCOMES)) {
                        applier.holder.startDate.updateValue(ExportStatus.ALL, true)
                    } else if (report.export.resources.contains(Resource.EXPENSES)) {
                        applier.holder.startDate.updateValue(ExportStatus.ALL_EXPENSES, true)
                        applier.addResource(Resource.EXPENSES)
                    } else if (report.export.resources.contains(Resource.INCOMES)) {
                        applier.holder.startDate.updateValue(ExportStatus.ALL_INCOMES, true)
                        applier.addResource(Resource.INCOMES)
                    }
                }

                // SUMMARY, BUDGETS and BALANCES are added independently of the branch above, so a
                // report listing EXPENSES and SUMMARY ends with ALL_EXPENSES plus both resources.
                if (report.export.resources.contains(Resource.SUMMARY))
                    applier.addResource(Resource.SUMMARY)

                if (report.export.resources.contains(Resource.BUDGETS))
                    applier.addResource(Resource.BUDGETS)

                if (report.export.resources.contains(Resource.BALANCES))
                    applier.addResource(Resource.BALANCES)
            }
        }
    }
}
