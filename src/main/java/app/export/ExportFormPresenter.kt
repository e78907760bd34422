/*
 * Holds the state and logic behind an export form, plus stateless helpers for that screen. One
 * untyped state field holds whatever the chosen constructor creates, and each method casts it to
 * the type it needs, so calling a method that does not match the construction kind throws
 * ClassCastException. For kind 4 the state is an ExportViewModel: loadFilters fills it from stored
 * export settings, loadFilterSelections overlays a planning filter, the toggle and scope methods
 * edit it, saveFilters writes it back, and buildExport turns it into an Export request. Kind 3
 * tracks Rx subscriptions, kind 2 collects trace entries, the default kind pools keys, and the
 * LoaderSource constructor feeds build.
 */
package app.export

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.disposable.ResourceObserver
import com.garlalio.android.expensoor.planning.domain.PlanningFilterData as ExportRequest
import com.garlalio.android.expensoor.planning.domain.PlanningFilterHelper as FilterResolver
import app.listeners.SessionManager
import glide.registry.ModelLoader as DataLoader
import app.loading.DelegatingLoader
import glide.registry.ModelLoaderFactory as LoaderFactory
import glide.registry.ModelLoaderRegistry as LoaderRegistry
import app.loading.LoaderSource
import app.pdf.ViewEnabling
import app.planning.FilterAction
import app.planning.FilterType
import app.resources.ResourceLoader
import io.reactivex.internal.functions.ObjectHelper as ObjectChecks
import io.reactivex.Observable as Stream
import io.reactivex.disposables.CompositeDisposable as DisposableGroup
import app.rx.providers.SchedulerRegistry
import io.reactivex.schedulers.Schedulers as RxSchedulers
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import app.sourceinfo.SlotMarkers
import app.sourceinfo.SourceAnchor
import app.sourceinfo.SourceGroup
import app.sync3.SyncUtils
import app.tracing.TraceEntry
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.garlalio.android.expensoor.R
import com.telbelia.api.rest.model.Export
import com.telbelia.api.rest.model.ExportFilters
import com.telbelia.api.rest.model.ExportFiltersCategoriesTags
import com.telbelia.api.rest.model.ExportType
import com.telbelia.api.rest.model.Format
import com.telbelia.api.rest.model.Resource
import export.ui.ExportFormat
import export.ui.ExportStatus
import export.ui.ExportViewModel
import export.ui.StringListTypeTokenB
import ui.Account2
import ui.ActivityTargetWrapper
import ui.TagRecord
import ui.CategoryModel
import ui.Plan
import ui.TimespanModel
import ui.Venue
import java.util.ArrayDeque
import usecases.UseCase
import java.util.HashSet

/**
 * Serves both as a loader factory and as a use case. The base toObservable throws, so subscribe
 * and execute work only in a subclass that overrides it.
 */
abstract class ExportFormPresenter : LoaderFactory, UseCase {

    // What this holds depends on the constructor used: a trace list, a disposable group,
    // the export form state, a key pool or a loader source
    @JvmField
    var state: Any? = null

    /**
     * Kind 2 gives the trace list used by addEntry, 3 the disposable group used by subscribe, 4
     * the export form, and any other value, such as 1 or 5, a key pool with initial capacity 20
     * that release fills.
     */
    constructor(kind: Int) {
        state = when (kind) {
            2 -> ArrayList<Any>()
            3 -> DisposableGroup()
            4 -> ExportViewModel()
            else -> ArrayDeque<PooledKey>(20)
        }
    }

    /**
     * Only instances built here can answer build, which casts state back to LoaderSource.
     */
    constructor(source: LoaderSource) {
        state = source
    }

    /** The export form of kind 4. */
    var holder: ExportViewModel
        get() = state as ExportViewModel
        set(value) {
            // Assigning replaces whatever state held, so after this the instance behaves as kind 4
            // whatever constructor was used.
            state = value
        }

    /**
     * Reads the set through filters.b, adds the resource, then passes the same set back with true.
     * When that set is null, nothing is added and null is passed on.
     */
    fun addResource(resource: Resource) {
        val form = state as ExportViewModel
        val resources = form.filters.b as HashSet<Any>?
        resources?.add(resource)
        form.filters.updateValue(resources, true)
    }

    /**
     * The titles set is the set of scopes that buildExport walks to decide which resources and id
     * lists go into the request.
     */
    fun addScope(scope: ExportStatus) {
        val form = state as ExportViewModel
        val scopes = form.titles?.let { it.b as HashSet<Any>? }
        scopes?.add(scope)
        form.titles.updateValue(scopes, true)
    }


    /**
     * Depth-first search of the SourceGroup tree for an anchor equal to object. On a hit, each
     * level records an entry on the way back out, innermost first. Example: root holds group G,
     * which holds anchor A; searching root for A records (0, G, A) and then (0, root, G), and
     * returns true. A group with null children counts as a hit and is recorded with the given
     * indentation.
     */
    fun searchSources(indentation: Int, source: SourceGroup, `object`: Any?): Boolean {

        val infos = source.children
        if (infos == null) {
            addEntry(indentation, source, null)
            return true
        }

        for (info in infos) {
            when (info) {
                is SourceAnchor -> {
                    // Matching uses the anchor's own equals, so object may be of any type that
                    // anchor accepts as equal.
                    if (info.equals(`object`)) {
                        addEntry(0, source, info)
                        return true
                    }
                }
                is SourceGroup -> {
                    // The indentation is passed down unchanged; only a leaf group with null
                    // children uses it, while entries added on the way up use 0.
                    if (searchSources(indentation, info, `object`)) {
                        // Child can handle, so take note and carry on up to root
                        addEntry(0, source, info)
                        return true
                    }
                }
                else -> {
                    // Any child that is neither an anchor nor a group aborts the whole search,
                    // including searches that started higher up the tree.
                    throw IllegalStateException("Unexpected child source info $info")
                }
            }
        }

        // A false result lets the calling level go on to the next sibling.
        return false


    }

    /**
     * Needs the kind 2 list as state; with any other state the cast throws.
     */
    fun addEntry(indentation: Int, source: SourceGroup, `object`: Any?) {
        val entry = TraceEntry(indentation, source, `object`)
        (state as ArrayList<Any>).add(entry)
    }

    /**
     * Records an entry only when value is exactly the SlotMarkers.EMPTY marker; any other value
     * returns without touching the list.
     */
    fun recordIfEmpty(indentation: Int, value: Any?, source: SourceGroup, extra: Any?) {
        if (value != SlotMarkers.EMPTY) {
            return
        }
        addEntry(indentation, source, null)
    }

    /** Drops the running subscriptions and keeps the group for new ones. */
    fun clearEntries() {
        (state as DisposableGroup).clear()
    }

    /**
     * Unlike clearEntries, this ends the group for good: with RxJava, a disposed
     * CompositeDisposable disposes anything added later at once. Checking isDisposed first makes a
     * second call do nothing.
     */
    fun dispose() {
        val disposables = state as DisposableGroup
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    /**
     * Wraps the LoaderSource given to the second constructor.
     */
    override fun build(registry: LoaderRegistry): DataLoader {
        return DelegatingLoader(state as LoaderSource, 2)
    }

    /**
     * Caps the pool at 20. When the pool already holds 20 keys, the released key is not kept.
     */
    fun release(key: PooledKey) {
        val pool = state as ArrayDeque<PooledKey>
        if (pool.size < 20) {
            pool.offer(key)
        }
    }

    /**
     * Mirror of addScope. Removing a scope that is not in the set leaves the set as it was, but it
     * is still passed back with true.
     */
    fun removeScope(scope: ExportStatus) {
        val form = state as ExportViewModel
        val scopes = form.titles.b as HashSet<Any>?
        scopes?.remove(scope)
        form.titles.updateValue(scopes, true)
    }


    /**
     * Resets the whole form from the current user's export settings JSON and the given timespan
     * settings. Keys map to differently named form fields: categories to currency,
     * income_categories to tags, tags to categories, and income_tags to accounts. saveFilters uses
     * the same mapping, so values round-trip. Most updates pass false, while titles, filters and
     * notes pass true.
     */
    fun loadFilters(filteringSettings: TimespanModel, userSession: SessionManager){
        val form = state as ExportViewModel
        val rep = userSession.currentUser
        //scope
        val scopeSettings = rep.userSettings.exportSettings
        // The scope is stored as an ExportStatus ordinal. A missing key or a JSON null gives ALL;
        // a stored 0 selects the first constant. A number outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        form.startDate.updateValue(
            if (scopeSettings == null || scopeSettings.get("scope")==null) {
                ExportStatus.ALL
            }else{
                if (scopeSettings.get("scope") !is JsonNull) ExportStatus.values()[scopeSettings.get("scope").asInt] else ExportStatus.ALL
            },
            false
        )
        // The scope set starts empty here; addScope and loadFilterSelections fill it later.
        form.titles.updateValue(HashSet<Any>(), true)
        //expense categories
        val categorySettings = rep.userSettings.exportSettings
        // An absent key yields an empty mutable list; a present key must hold a JSON array, which
        // Gson decodes as a list of strings using the StringListTypeTokenB type.
        form.currency.updateValue(
            if(!categorySettings.has("categories")){
                mutableListOf<String>()
            }else{
                Gson().fromJson<List<String>>(categorySettings.get("categories").asJsonArray, StringListTypeTokenB().type)
            }
            ,
            false
        )

        //income categories
        val incomeCategorySettings = rep.userSettings.exportSettings
        // The income_categories key fills form.tags, not form.categories.
        form.tags.updateValue(
            if(!incomeCategorySettings.has("income_categories")){
                mutableListOf<String>()
            }else{
                Gson().fromJson<List<String>>(incomeCategorySettings.get("income_categories").asJsonArray, StringListTypeTokenB().type)
            }
            ,
            false
        )

        //expense tags
        val tagSettings = rep.userSettings.exportSettings
        // The tags key fills form.categories.
        form.categories.updateValue(
            if(!tagSettings.has("tags")){
                mutableListOf<String>()
            }else{
                Gson().fromJson<List<String>>(tagSettings.get("tags").asJsonArray, StringListTypeTokenB().type)
            }
            ,
            false
        )

        //income tags
        val incomeTagSettings = rep.userSettings.exportSettings
        // The income_tags key fills form.accounts.
        form.accounts.updateValue(
            if(!incomeTagSettings.has("income_tags")){
                mutableListOf<String>()
            }else{
                Gson().fromJson<List<String>>(incomeTagSettings.get("income_tags").asJsonArray, StringListTypeTokenB().type)
            }
            ,
            false
        )

        //timespan
        form.endDate.updateValue(filteringSettings.timespan, false)

        //accounts
        form.locations.updateValue(filteringSettings.accountNames, false)

        //formats
        val formatSettings = rep.userSettings.exportSettings
        // With no stored formats, a user whose limits.export is false starts with CSV only, and
        // any other user starts with none. Stored formats are filtered to what the user may use.
        form.formats.updateValue(
                if (!formatSettings.has("formats")) {
                    if (!(rep.user.limits.export)) {
                        SyncUtils.singletonList2(Format.CSV.toString())
                    }else {
                        mutableListOf<String>()
                    }
                }else{
                    // The stored value must be a JSON array; any other JSON type throws
                    // ClassCastException here.
                    val formatsArray = formatSettings.get("formats") as JsonArray
                    // The allowed list is CSV alone when limits.export is false, and every
                    // ExportFormat otherwise.
                    val oldFormats = if (!(rep.user.limits.export)) {mutableListOf<ExportFormat>(ExportFormat.CSV)} else {listOf(*ExportFormat.values())}
                    mutableListOf<String>().also { exportFormats->
                        formatsArray.forEach{
                            // Stored ids keep their order. An id that fromId maps outside the
                            // allowed list is dropped; for example, a stored PDF id for a user
                            // whose limits.export is false is skipped and only CSV remains.
                            if (oldFormats.contains(ExportFormat.fromId(it.asString)) ) exportFormats.add(it.asString)
                        }
                    }
                }
            , false)

        //resources
        form.filters.updateValue(if(rep.proLevel == Plan.FREE){hashSetOf<Resource>(
            Resource.INCOMES, Resource.EXPENSES,
        )}else{hashSetOf<Resource>(
            Resource.INCOMES, Resource.EXPENSES,
            Resource.BUDGETS, Resource.SUMMARY
        )}, true)

        //locations
        form.notes.updateValue(ArrayList<String>(), true)
    }

    /**
     * Writes the form back into the export settings JSON with the same key mapping loadFilters
     * reads. Each list is force-unwrapped, so a null list throws NullPointerException before
     * anything after it is written. A null scope is stored as JSON null, which loadFilters reads
     * back as ALL.
     */
    fun saveFilters(userSession: SessionManager){
        val form = state as ExportViewModel
        userSession.currentUser.apply {
            val ex = this.userSettings.exportSettings
            ex.addProperty("scope", (form.startDate.b as ExportStatus?)?.ordinal)
            ex.add("categories", Gson().toJsonTree((form.currency.b as List<*>?)!!))
            ex.add("income_categories", Gson().toJsonTree((form.tags.b as List<*>?)!!))
            ex.add("tags", Gson().toJsonTree((form.categories.b as List<*>?)!!))
            ex.add("income_tags", Gson().toJsonTree((form.accounts.b as List<*>?)!!))
            ex.add("formats", Gson().toJsonTree((form.formats.b as List<*>?)!!))
            ex.add("emails", Gson().toJsonTree((form.emails.b as List<*>?)!!))
            (this.userSettings.target as JsonObject).add("export", ex)
            ActivityTargetWrapper.attachResolver(this)
        }

    }



    /**
     * Only ever sets buttons to selected, so a button for a format no longer in the list keeps its
     * old state unless the caller clears it first. Strings that match no Format are ignored.
     */
    fun selectFormatButtons(pdf: Button, csv: Button, xls: Button, ofx: Button){

        for (format in ((state as ExportViewModel).formats.b as List<String>?)!!) {
            if (format == Format.CSV.toString()) {
                csv.isSelected = true
            } else if (format == Format.PDF.toString()) {
                pdf.isSelected = true
            } else if (format == Format.OFX.toString()) {
                ofx.isSelected = true
            } else if (
                format == Format.XLS.toString()
            ) xls.isSelected = true
        }

    }

    /**
     * Reads the view's selection state, so it must run after the view has been toggled. The set
     * removes duplicates and keeps insertion order. A null format list gives a null set, and the
     * form then gets an empty list.
     */
    fun toggleFormat(it: View, format: Format) {
        val form = state as ExportViewModel
        val current = form.formats.b as List<String>?

        val formats = if(current!=null) current.toMutableSet() else null

        if (it.isSelected) {
            formats?.add(format.toString())
        } else {
            formats?.remove(format.toString())
        }
        // An empty result is replaced with a new empty list rather than the emptied set's copy.
        form.formats.updateValue(if(formats?.isNotEmpty() == true) formats.toList() else mutableListOf<String>(), true)
    }


    /**
     * Overlays an existing planning filter onto the form. The ids for all five filter types are
     * resolved before the loop, even for types that are absent from the map.
     */
    fun loadFilterSelections(filterData: ExportRequest, filterModel: FilterResolver, context: Context) {
        val form = state as ExportViewModel

        // Expense categories go to currency, income categories to tags, expense tags to
        // categories, income tags to accounts and locations to notes. This matches the key mapping
        // in loadFilters.
        val oldCurrency = filterModel.getModelIds(context,filterData.getFilterMapValues(null, FilterType.CATEGORIES_EXPENSE), CategoryModel::class.java)
        val oldTags = filterModel.getModelIds(context,filterData.getFilterMapValues(null, FilterType.CATEGORIES_INCOME), CategoryModel::class.java)
        val oldCategories = filterModel.getModelIds(context,filterData.getFilterMapValues(null, FilterType.TAGS_EXPENSE), TagRecord::class.java)
        val oldAccounts = filterModel.getModelIds(context,filterData.getFilterMapValues(null, FilterType.TAGS_INCOME), TagRecord::class.java)
        val oldNotes = filterModel.getModelIds(context,filterData.getFilterMapValues(null, FilterType.LOCATIONS), Venue::class.java)


        // startDate ends up holding the scope of the last key handled, so with several keys the
        // result depends on the map's key order.
        for (type in filterData.filterMap.keys) {
            // Filter types outside these five map to -1 and match no branch, so they are skipped.
            val typez = when(type){
                FilterType.CATEGORIES_EXPENSE->1
                FilterType.CATEGORIES_INCOME->2
                FilterType.TAGS_EXPENSE->3
                FilterType.TAGS_INCOME->4
                FilterType.LOCATIONS->5
                else->-1
            }

            when (typez) {
                1 -> {
                    form.currency.updateValue(oldCurrency, true)
                    val action = filterModel.getFilterActionFromFilterMap(filterData, FilterType.CATEGORIES_EXPENSE)

                    // SELECT and EXCLUDE are exclusive: adding one scope removes its counterpart
                    // from the set. ALL adds the broad scope without removing either specific one.
                    if(action== FilterAction.SELECT){
                        form.startDate.updateValue(ExportStatus.EXPENSE_CATEGORIES, true)
                        addScope(ExportStatus.EXPENSE_CATEGORIES)
                        removeScope(ExportStatus.ALL_EXPENSES_EXCEPT_CATEGORIES)
                    }else if(action== FilterAction.EXCLUDE){
                        form.startDate.updateValue(ExportStatus.ALL_EXPENSES_EXCEPT_CATEGORIES, true)
                        addScope(ExportStatus.ALL_EXPENSES_EXCEPT_CATEGORIES)
                        removeScope(ExportStatus.EXPENSE_CATEGORIES)
                    }else if(action== FilterAction.ALL){
                        form.startDate.updateValue(ExportStatus.ALL_EXPENSES, true)
                        addScope(ExportStatus.ALL_EXPENSES)
                    }
                }
                2 -> {
                    form.tags.updateValue(oldTags, true)
                    val action = filterModel.getFilterActionFromFilterMap(filterData, FilterType.CATEGORIES_INCOME)

                    if(action== FilterAction.SELECT){
                        form.startDate.updateValue(ExportStatus.INCOME_CATEGORIES, true)
                        addScope(ExportStatus.INCOME_CATEGORIES)
                        removeScope(ExportStatus.ALL_INCOMES_EXCEPT_CATEGORIES)
                    }else if(action== FilterAction.EXCLUDE){
                        form.startDate.updateValue(ExportStatus.ALL_INCOMES_EXCEPT_CATEGORIES, true)
                        addScope(ExportStatus.ALL_INCOMES_EXCEPT_CATEGORIES)
                        removeScope(ExportStatus.INCOME_CATEGORIES)
                    }else if(action== FilterAction.ALL){
                        form.startDate.updateValue(ExportStatus.ALL_INCOMES, true)
                        addScope(ExportStatus.ALL_INCOMES)
                    }
                }
                3 -> {
                    form.categories.updateValue(oldCategories, true)
                    val action = filterModel.getFilterActionFromFilterMap(filterData, FilterType.TAGS_EXPENSE)

                    if(action== FilterAction.SELECT){
                        form.startDate.updateValue(ExportStatus.EXPENSE_TAGS, true)
                        addScope(ExportStatus.EXPENSE_TAGS)
                        removeScope(ExportStatus.ALL_EXPENSES_EXCEPT_TAGS)
                    }else if(action== FilterAction.EXCLUDE){
                        form.startDate.updateValue(ExportStatus.ALL_EXPENSES_EXCEPT_TAGS, true)
                        addScope(ExportStatus.ALL_EXPENSES_EXCEPT_TAGS)
                        removeScope(ExportStatus.EXPENSE_TAGS)
                    }else if(action== FilterAction.ALL){
                        // Expense tags with ALL use the same broad scope as expense categories,
                        // ALL_EXPENSES.
                        form.startDate.updateValue(ExportStatus.ALL_EXPENSES, true)
                        addScope(ExportStatus.ALL_EXPENSES)
                    }
                }
                4 -> {
                    form.accounts.updateValue(oldAccounts, true)
                    val action = filterModel.getFilterActionFromFilterMap(filterData, FilterType.TAGS_INCOME)

                    if(action== FilterAction.SELECT){
                        form.startDate.updateValue(ExportStatus.INCOME_TAGS, true)
                        addScope(ExportStatus.INCOME_TAGS)
                        removeScope(ExportStatus.ALL_INCOMES_EXCEPT_TAGS)
                    }else if(action== FilterAction.EXCLUDE){
                        form.startDate.updateValue(ExportStatus.ALL_INCOMES_EXCEPT_TAGS, true)
                        addScope(ExportStatus.ALL_INCOMES_EXCEPT_TAGS)
                        removeScope(ExportStatus.INCOME_TAGS)
                    }else if(action== FilterAction.ALL){
                        form.startDate.updateValue(ExportStatus.ALL_INCOMES, true)
                        addScope(ExportStatus.ALL_INCOMES)
                    }
                }
                5 -> {
                    form.notes.updateValue(oldNotes, true)
                    val action = filterModel.getFilterActionFromFilterMap(filterData, FilterType.LOCATIONS)

                    if(action== FilterAction.SELECT){
                        form.startDate.updateValue(ExportStatus.LOCATIONS, true)
                        addScope(ExportStatus.LOCATIONS)
                        removeScope(ExportStatus.EXCEPT_LOCATIONS)
                    }else if(action== FilterAction.EXCLUDE){
                        form.startDate.updateValue(ExportStatus.EXCEPT_LOCATIONS, true)
                        addScope(ExportStatus.EXCEPT_LOCATIONS)
                        removeScope(ExportStatus.LOCATIONS)
                    }else if(action== FilterAction.ALL){
                        // Locations have no broad scope. ALL removes both location scopes and
                        // leaves startDate as it was.
                        removeScope(ExportStatus.LOCATIONS)
                        removeScope(ExportStatus.EXCEPT_LOCATIONS)
                    }
                }
            }
        }
    }

    /**
     * Subclasses supply the stream that subscribe runs.
     */
    open fun toObservable(filteringSettings: Any?): Stream<Any> = throw UnsupportedOperationException()

    /**
     * Needs the kind 3 disposable group as state. Work runs on the registry's third scheduler and
     * results are delivered on the main thread. The observer is added to the group after
     * subscribing, so clearEntries or dispose can cancel it.
     */
    fun subscribe(subscriber: ResourceObserver, filteringSettings: Any?) {
        val observable: Stream<Any> = toObservable(filteringSettings)
        val background = SchedulerRegistry.thirdScheduler
        // Fails early with a NullPointerException and this message when the registry has no
        // scheduler.
        ObjectChecks.requireNonNull(background, "scheduler is null")
        val subscribed = observable.subscribeOn(background)
        // Every task is posted to the main Looper through a new Handler, so emissions reach the
        // observer on the main thread in posting order.
        val mainScheduler = RxSchedulers.from(Executor { Handler(Looper.getMainLooper()).post(it) })
        if (mainScheduler == null) {
            throw NullPointerException("scheduler == null")
        }
        subscribed.observeOn(mainScheduler).subscribe(
            subscriber
        )

        (state as DisposableGroup).add(subscriber)
    }

    /**
     * UseCase entry point. The callback must be a ResourceObserver, or the cast throws.
     */
    override fun execute(callback: Any, params: Any) {
        subscribe(callback as ResourceObserver, params)
    }



        /**
         * ATTACHMENTS requests carry only the type and date range, EXPORT requests carry full
         * filters and formats, and any other type carries only its type. Lists whose names start
         * with an underscore receive ids from the EXCEPT scopes; the plain lists receive ids from
         * the select scopes.
         */
        fun buildExport(filteringSettings: TimespanModel, context: FragmentActivity, form: ExportViewModel, exportType: ExportType): Export {
            val notes = form.notes
            val accounts = form.accounts
            val tags = form.tags
            val categories = form.categories
            val currency = form.currency
            val export = Export()
            export.type = exportType
            if (exportType == ExportType.ATTACHMENTS) {
                export.from = filteringSettings.timespan.formatStart()
                export.to = filteringSettings.timespan.formatEnd()
            } else if (exportType == ExportType.EXPORT) {
                // Every list is created empty up front, so the scope loop below can call addAll
                // and clear without null checks.
                export.filters = ExportFilters()
                export.filters.expenses = ExportFiltersCategoriesTags()
                export.filters.incomes = ExportFiltersCategoriesTags()
                export.filters.expenses.categories = ArrayList()
                export.filters.expenses._categories = ArrayList()
                export.filters.expenses.tags = ArrayList()
                export.filters.expenses._tags = ArrayList()
                export.filters.incomes.categories = ArrayList()
                export.filters.incomes._categories = ArrayList()
                export.filters.incomes.tags = ArrayList()
                export.filters.incomes._tags = ArrayList()
                export.filters.locations = ArrayList()
                export.filters._locations = ArrayList()

                // Accounts are set only when accountNames is non-null; the names are turned into
                // entity ids through Account2.
                filteringSettings.accountNames?.let {
                    export.filters.accounts = Account2(context).toEntityIds(ResourceLoader.asList(it)).toList()
                }
                export.from = filteringSettings.timespan.formatStart()
                export.to = filteringSettings.timespan.formatEnd()
                val formats = ArrayList<Format>()
                // EXCEL maps to Format.XLS. Ids that fromId does not map to one of the four
                // formats are skipped. A null format list throws here.
                val iterator = (form.formats.b as List<String>?)!!.iterator()
                while (iterator.hasNext()) {
                    val formatsString = iterator.next()
                    val format = ExportFormat.fromId(formatsString)
                    when (format) {
                        ExportFormat.PDF -> formats.add(Format.PDF)
                        ExportFormat.EXCEL -> formats.add(Format.XLS)
                        ExportFormat.CSV -> formats.add(Format.CSV)
                        ExportFormat.OFX -> formats.add(Format.OFX)
                        else -> {}
                    }
                }
               export.formats = formats
                // Scopes add resources to this set. When the set is null, those adds are skipped
                // and the resources end up null.
                val filters = form.filters.b as HashSet<Resource>?
                val obj = form.titles.b!! as HashSet<*>
                // Iterates over an array snapshot of the scope set. Example: scopes
                // {EXPENSE_CATEGORIES, ALL_INCOMES} add EXPENSES, copy the ids of the currency
                // names into expenses.categories, then add INCOMES.
                for (`object` in obj.toArray()) {
                    if (`object` == ExportStatus.ALL) {
                        filters?.add(Resource.EXPENSES)
                        filters?.add(Resource.INCOMES)
                    }else if (`object` == ExportStatus.ALL_EXPENSES) {
                        filters?.add(Resource.EXPENSES)
                    }else if (`object` == ExportStatus.EXPENSE_CATEGORIES ) {
                        filters?.add(Resource.EXPENSES)
                        export.filters.expenses.categories.addAll(CategoryModel(context).toEntityIds(ResourceLoader.asList(currency.b as List<*>?)))
                    }
                    else if (`object` == ExportStatus.ALL_EXPENSES_EXCEPT_CATEGORIES) {
                        filters?.add(Resource.EXPENSES)
                        export.filters.expenses._categories.addAll(CategoryModel(context).toEntityIds(ResourceLoader.asList(currency.b as List<*>?)))
                    } else if (`object` == ExportStatus.EXPENSE_TAGS) {
                        filters?.add(Resource.EXPENSES)
                        export.filters.expenses.tags.addAll(TagRecord(context).toEntityIds(ResourceLoader.asList(categories.b as List<*>?)))
                    }else if (`object` == ExportStatus.ALL_EXPENSES_EXCEPT_TAGS) {
                        filters?.add(Resource.EXPENSES)
                        export.filters.expenses._tags.addAll(TagRecord(context).toEntityIds(ResourceLoader.asList(categories.b as List<*>?)))
                    } else if (`object` == ExportStatus.ALL_INCOMES) {
                        filters?.add(Resource.INCOMES)
                    }else if (`object` == ExportStatus.INCOME_CATEGORIES) {
                        filters?.add(Resource.INCOMES)
                        export.filters.incomes.categories.addAll(CategoryModel(context).toEntityIds(ResourceLoader.asList(tags.b as List<*>?)))
                    }else if (`object` == ExportStatus.ALL_INCOMES_EXCEPT_CATEGORIES) {
                        filters?.add(Resource.INCOMES)
                        export.filters.incomes._categories.addAll(CategoryModel(context).toEntityIds(ResourceLoader.asList(tags.b as List<*>?)))
                    }else if (`object` == ExportStatus.INCOME_TAGS) {
                        filters?.add(Resource.INCOMES)
                        export.filters.incomes.tags.addAll(TagRecord(context).toEntityIds(ResourceLoader.asList(accounts.b as List<*>?)))
                    }else if (`object` == ExportStatus.ALL_INCOMES_EXCEPT_TAGS) {
                        filters?.add(Resource.INCOMES)
                        export.filters.incomes._tags.addAll(TagRecord(context).toEntityIds(ResourceLoader.asList(accounts.b as List<*>?)))
                    } else if (`object` == ExportStatus.LOCATIONS) {
                        // Each location scope clears the other list, so when both are present the
                        // one visited last wins, and that depends on the set's iteration order.
                        export.filters._locations.clear()
                        export.filters.locations.addAll(Venue(context).toEntityIds(ResourceLoader.asList(notes.b as List<*>?)))
                    }else if (`object` == ExportStatus.EXCEPT_LOCATIONS) {
                        export.filters.locations.clear()
                        export.filters._locations.addAll(Venue(context).toEntityIds(ResourceLoader.asList(notes.b as List<*>?)))
                    }
                }
                // Duplicates were already removed by the set; the list order follows the set's
                // iteration order.
                export.setResources(filters?.let { it.toList() })
            }
            return export
        }

        /**
         * Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5 on both axes turns the view about its
         * center. It makes one full turn per second, repeats forever (INFINITE, -1) and restarts
         * each cycle (RESTART, 1) at a constant speed.
         */
        fun createSpinAnimation(): RotateAnimation {
            return RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f).apply {
                duration = 1000
                repeatCount = -1
                repeatMode = 1
                interpolator = LinearInterpolator()
            }
        }

        /**
         * A null activity throws at the force-unwrap. The MIME type comes from the content
         * resolver, and the read grant lets the chosen app open a content URI it does not own.
         */
        fun openFile(fileUri: Uri, activity: FragmentActivity?) {
            val open = Intent()
            open.setDataAndType(fileUri, activity!!.contentResolver.getType(fileUri))
            open.setAction("android.intent.action.VIEW")
            open.putExtra("android.intent.extra.STREAM", fileUri)
            open.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            activity.startActivity(Intent.createChooser(open, activity.getResources().getText(R.string.export_open_with)))
        }

        /**
         * Same as openFile but sends the file, and the chooser uses the share title.
         */
        fun shareFile(fileUri: Uri, activity: FragmentActivity?) {
            val share = Intent()
            share.setDataAndType(fileUri, activity!!.contentResolver.getType(fileUri))
            share.setAction("android.intent.action.SEND")
            share.putExtra("android.intent.extra.STREAM", fileUri)
            share.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            activity.startActivity(Intent.createChooser(share, activity.getResources().getText(R.string.share)))
        }

        /**
         * Despite its name, the parameter is a file name or path; only the text after the last dot
         * counts. For example, report.csv gives text/csv. A name with no dot, or an extension in
         * another case such as PDF, falls through to application/zip.
         */
        fun getMimeType(mimeType: String): String {
            val extension:String = mimeType.substringAfterLast('.', "")
            when (extension) {
                "pdf" -> {
                    return "application/pdf"
                }
                "xls" -> {
                    return "application/vnd.ms-excel"
                }
                "csv" -> {
                    return "text/csv"
                }
                "ofx" -> {
                    return "application/x-ofx"
                }
                else -> return "application/zip"
            }
        }

        /**
         * Looks up each id by constructing a Venue, so every element must be a String or the cast
         * throws. The names keep the order of the ids.
         */
        fun getLocationNames(context:Context,locationsIds: ArrayList<*>): ArrayList<String?> {
            val locations: ArrayList<String?> = ArrayList()

            for (itemId in locationsIds) {
                val itemName: String = Venue(context, itemId as String).name
                locations.add(itemName)
            }
            return locations
        }

        /**
         * Same lookup as getLocationNames, using TagRecord for each id.
         */
        fun getTagNames(context:Context, tagsIds: ArrayList<*>): ArrayList<String?> {
            val tags: ArrayList<String?> = ArrayList()

            for (itemId in tagsIds) {
                val itemName: String = TagRecord(context, itemId as String).name
                tags.add(itemName)
            }
            return tags
        }

        /**
         * Same lookup, using CategoryModel for each id.
         */
        fun getCategoryNames(context: Context,categoryIds: ArrayList<*>): ArrayList<String?> {
            val categories: ArrayList<String?> = ArrayList()

            for (itemId in categoryIds) {
                val itemName: String = CategoryModel(context, itemId as String).name
                categories.add(itemName)
            }
            return categories
        }



        /**
         * Both except-categories scopes share one label, and so do both except-tags scopes.
         * LOCATIONS, EXCEPT_LOCATIONS and any other scope return an empty string.
         */
        fun getScopeLabel(activity:FragmentActivity, scope:ExportStatus): String {
            return when(scope){
                ExportStatus.ALL->activity.getString(R.string.export_section_filter_all)
                ExportStatus.ALL_EXPENSES->activity.getString(R.string.export_section_filter_expenses)
                ExportStatus.EXPENSE_CATEGORIES->activity.getString(R.string.export_section_filter_expenses_categories)
                ExportStatus.ALL_EXPENSES_EXCEPT_CATEGORIES->activity.getString(R.string.export_exclude_categories)
                ExportStatus.EXPENSE_TAGS->activity.getString(R.string.export_section_filter_expenses_tags)
                ExportStatus.ALL_EXPENSES_EXCEPT_TAGS->activity.getString(R.string.export_exclude_tags)
                ExportStatus.ALL_INCOMES->activity.getString(R.string.export_section_filter_incomes)
                ExportStatus.INCOME_CATEGORIES->activity.getString(R.string.export_section_filter_incomes_categories)
                ExportStatus.ALL_INCOMES_EXCEPT_CATEGORIES->activity.getString(R.string.export_exclude_categories)
                ExportStatus.INCOME_TAGS->activity.getString(R.string.export_section_filter_incomes_tags)
                ExportStatus.ALL_INCOMES_EXCEPT_TAGS->activity.getString(R.string.export_exclude_tags)
                else->""
            }
        }

        /**
         * Only three cases change anything. If scope1 is selected, all six layouts are enabled at
         * full opacity. If only scope2, or only scope3, is selected, both branches give the same
         * result: Expenses2 to Expenses4 are disabled at 0.25 alpha with their switches unchecked,
         * and Expenses1 and both Incomes layouts stay enabled, with the photos switch unchecked.
         * Any other mix, such as scope2 with scope3, only scope4, or nothing, leaves every view
         * untouched.
         */
        fun applyFilterLayouts(scope1:Button, scope2:Button, scope3:Button, scope4:Button,
                               selectedFilterLayoutExpenses1:LinearLayout, selectedFilterLayoutExpenses2:LinearLayout,
                               selectedFilterLayoutExpenses3:LinearLayout, selectedFilterLayoutExpenses4:LinearLayout,
                               selectedFilterLayoutIncomes1:ConstraintLayout, selectedFilterLayoutIncomes2:ConstraintLayout
                                ){


            if (scope1.isSelected) {
                ViewEnabling.setEnabled(
                    selectedFilterLayoutExpenses1,
                    true
                )
                selectedFilterLayoutExpenses1.alpha = 1.0f
                ViewEnabling.setEnabled(
                    selectedFilterLayoutExpenses2,
                    true
                )
                selectedFilterLayoutExpenses2.alpha = 1.0f
                ViewEnabling.setEnabled(
                    selectedFilterLayoutExpenses3,
                    true
                )
                selectedFilterLayoutExpenses3.alpha = 1.0f
                ViewEnabling.setEnabled(
                    selectedFilterLayoutExpenses4,
                    true
                )
                selectedFilterLayoutExpenses4.alpha = 1.0f
                ViewEnabling.setEnabled(
                    selectedFilterLayoutIncomes1,
                    true
                )
                selectedFilterLayoutIncomes1.alpha = 1.0f
                ViewEnabling.setEnabled(
                    selectedFilterLayoutIncomes2,
                    true
                )
                selectedFilterLayoutIncomes2.alpha = 1.0f
            } else if (scope2.isSelected && !scope1.isSelected && !scope4.isSelected && !scope3.isSelected) {
                ViewEnabling.setEnabled(
                    selectedFilterLayoutExpenses1,
                    true
                )
                selectedFilterLayoutExpenses1.alpha = 1.0f
                // The force-unwrap throws when the layout has no view with this switch id; the
                // same holds for each switch lookup below.
                selectedFilterLayoutExpenses1.findViewById<SwitchCompat>(R.id.swSettingsPhotos)!!.isChecked = false
                ViewEnabling.setEnabled(
                    selectedFilterLayoutExpenses2,
                    false
                )
                selectedFilterLayoutExpenses2.alpha = 0.25f
                selectedFilterLayoutExpenses2.findViewById<SwitchCompat>(R.id.swSettingsAccountBalances)!!.isChecked = false
                ViewEnabling.setEnabled(
                    selectedFilterLayoutExpenses3,
                    false
                )
                selectedFilterLayoutExpenses3.alpha = 0.25f
                selectedFilterLayoutExpenses3.findViewById<SwitchCompat>(R.id.swSettingsSummary)!!.isChecked = false
                ViewEnabling.setEnabled(
                    selectedFilterLayoutExpenses4,
                    false
                )
                selectedFilterLayoutExpenses4.alpha = 0.25f
                selectedFilterLayoutExpenses4.findViewById<SwitchCompat>(R.id.swSettingsBudgets)!!.isChecked = false
                ViewEnabling.setEnabled(
                    selectedFilterLayoutIncomes1,
                    true
                )
                selectedFilterLayoutIncomes1.alpha = 1.0f
                ViewEnabling.setEnabled(
                    selectedFilterLayoutIncomes2,
                    true
                )
                selectedFilterLayoutIncomes2.alpha = 1.0f
            } else if (scope3.isSelected && !scope2.isSelected && !scope1.isSelected && !scope4.isSelected) {
                ViewEnabling.setEnabled(
                    selectedFilterLayoutExpenses2,
                    false
                )
                selectedFilterLayoutExpenses2.alpha = 0.25f
                selectedFilterLayoutExpenses2.findViewById<SwitchCompat>(R.id.swSettingsAccountBalances)!!.isChecked = false
                ViewEnabling.setEnabled(
                    selectedFilterLayoutExpenses3,
                    false
                )
                selectedFilterLayoutExpenses3.alpha = 0.25f
                selectedFilterLayoutExpenses3.findViewById<SwitchCompat>(R.id.swSettingsSummary)!!.isChecked = false
                ViewEnabling.setEnabled(
                    selectedFilterLayoutExpenses4,
                    false
                )
                selectedFilterLayoutExpenses4.alpha = 0.25f
                selectedFilterLayoutExpenses4.findViewById<SwitchCompat>(R.id.swSettingsBudgets)!!.isChecked = false
                ViewEnabling.setEnabled(
                    selectedFilterLayoutIncomes1,
                    true
                )
                selectedFilterLayoutIncomes1.alpha = 1.0f
                ViewEnabling.setEnabled(
                    selectedFilterLayoutIncomes2,
                    true
                )
                selectedFilterLayoutIncomes2.alpha = 1.0f
                ViewEnabling.setEnabled(
                    selectedFilterLayoutExpenses1,
                    true
                )
                selectedFilterLayoutExpenses1.alpha = 1.0f
                selectedFilterLayoutExpenses1.findViewById<SwitchCompat>(R.id.swSettingsPhotos)!!.isChecked = false
            }

        }
}
