/*
 * Holder is one class that plays several unrelated roles, picked by kind. Each role reuses the
 * untyped slots first, second and third for its own state. The roles are: tracking cached
 * resources by key, keeping a recent-currency list in user settings, caching the device locales,
 * sending an HTTPS GET, building values through get(), holding a per-thread value, checking a
 * chain of typeface states for staleness, and driving the entry editor's panels. Each method casts
 * the slots to the types its role expects, so it works only on a holder built by the matching
 * constructor.
 */
package app.core2

import android.content.Context
import android.os.LocaleList
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.internal.play_billing.r1_2
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.garlalio.android.expensoor.App
import com.garlalio.android.expensoor.widgets.BottomToolbar
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaGroupView
import contexts.ContextMath
import contracts.ObjectSource
import kotlin.coroutines.CoroutineContext as CoroutineEnvironment
import app.cache.WidgetRegistry as CurrencyCatalog
import app.dialogs.EntryDescriptionFragment as DescriptionFragment
import app.dialogs.EntryBaseFragment as EntryEditorFragment
import app.dialogs.EntryFormState as EntryFormHost
import app.dialogs.EntryFormState as FormHost
import app.dialogs.EntryPhotoFragment as PhotoFragment
import app.dialogs.ReminderListFragment as ReminderFragment
import app.dialogs.RepeatFragment
import enums.EnumOrdinals
import functions.SerializerCallback
import handlers.CallbackHandler
import helpers.Outlined
import injection.ValueFactory
import inject.ValueProvider
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.UnsupportedEncodingException
import java.lang.ref.ReferenceQueue
import java.math.BigDecimal
import java.net.URL
import java.net.URLEncoder
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference
import javax.net.ssl.HttpsURLConnection
import com.bumptech.glide.load.Key as CacheKey
import app.location.picker.EntryLocationFragment as LocationPickerFragment
import locks.LockObject
import logging.AppLogger
import mainthread.MainDispatcherHolder
import modules.InstanceHolder
import http.HttpResult
import pools.ObjectPool
import remote.ConfigFetcher
import ui.RepeatFrequency
import app.listeners.SessionManager as UserRepository
import resources.CachedResource
import resources.EngineJobFactory
import resources.ResourceReleaseListener
import resources.TrackedReference
import runtime.ValueState
import scopes.DispatcherSet
import scopes.Scopes
import sessions.SessionFactory as DataStores
import sessions.SessionInitializer as FileProducer
import serialization.SessionSerializer as SessionDataSerializer
import sessions.SessionsSettings
import settings.CachedSettings
import snapshots.MainThreads
import snapshots.ThreadIdMap
import snapshots.ThreadMaps
import storage.KeyValueStore
import tasks.TaggedRunnable
import threading.ThreadChecks
import threads.NamedThreadFactory
import typeface.TypefaceResolution
import ui.BatchOperationList as BatchOperations
import ui.Amount as RecentCurrency

/**
 * Only the members that match the holder's role can succeed; the rest cast the slots to types this
 * holder does not hold.
 */
@Suppress("UNCHECKED_CAST")
class Holder : LocaleDelegate, ValueFactory, ObjectSource {
    // Selects which role this holder plays; the meaning of the three slots depends on it.
    @JvmField
    val kind: Int

    /**
     * Depending on the role this holds the lock for currentLocales, the main thread's value, a
     * captured typeface value, a base currency, a fragment or a release listener.
     */
    @JvmField
    var third: Any? = null

    /**
     * The role's main state: a resource map, a user repository, a cached LocaleList, a URL, a
     * per-thread map or a value provider.
     */
    @JvmField
    var first: Any? = null

    /**
     * Secondary state, such as a reference queue, a catalog, cached Locales, query parameters, a
     * lock object or the next holder in a typeface chain.
     */
    @JvmField
    var second: Any? = null

    /**
     * Stores the slots unchecked; mistakes only show later, when a role method casts them.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Registers a resource under its key. It locks on this, the same monitor cleanupReference
     * uses. A reference already stored for the key is replaced: its resource field is nulled and
     * it is cleared, so it no longer yields the resource.
     */
    @Synchronized
    fun activate(key: CacheKey, resource: CachedResource) {
        // The new reference is tied to the ReferenceQueue in second, which the kind 11 constructor
        // creates.
        val reference = TrackedReference(key, resource, second as ReferenceQueue<CachedResource>)
        val previous = (first as HashMap<CacheKey, TrackedReference>).put(key, reference)
        if (previous != null) {
            previous.resource = null
            previous.clear()
        }
    }

    /**
     * Moves the given currency to the front of the stored list, caps the list at ten and writes it
     * back to the user's settings. For example, saving USD into [EUR, USD, GBP] gives [USD, EUR,
     * GBP].
     */
    fun saveRecentCurrency(currency: RecentCurrency) {
        val code = currency.name
        val exchangeRate = currency.amount
        val isCustomRate = currency.inverted
        val list = loadRecentCurrencies()
        val iterator = list.iterator()
        // Removes every entry with the same code, so the list never holds the code twice.
        while (iterator.hasNext()) {
            if (code == iterator.next().name) {
                iterator.remove()
            }
        }
        list.add(0, RecentCurrency(code, exchangeRate, isCustomRate))
        // Keep only the ten most recent entries.
        val listIterator = list.listIterator()
        // nextIndex is read before next(), so every entry from index 10 onward is removed. An
        // eleven-entry list loses its last entry.
        while (listIterator.hasNext()) {
            val nextIndex = listIterator.nextIndex()
            listIterator.next()
            if (nextIndex >= 10) {
                listIterator.remove()
            }
        }
        val array = JsonArray()
        for (item in list) {
            val json = JsonObject()
            json.addProperty("code", item.name)
            // A rate is written only for entries flagged inverted; entries without one get their
            // rate rebuilt by loadRecentCurrencies.
            if (item.inverted) {
                json.addProperty("exchange_rate", item.amount)
            }
            array.add(json)
        }
        // The settings are changed in memory first, then turned into a batch update and committed
        // through the content resolver, in that order.
        val user = (first as UserRepository).currentUser
        user.settings.add("recent_currencies", array)
        val operations = BatchOperations()
        user.addUpdateOperation(operations, null)
        operations.commit(user.appContext.contentResolver)
    }

    /**
     * Removes the reference's key from the map under the lock. The returns inside the synchronized
     * block leave the whole method, so the listener is told only when the reference is cacheable
     * and still holds a resource.
     */
    fun cleanupReference(reference: TrackedReference) {
        val resource = synchronized(this) {
            (first as HashMap<CacheKey, TrackedReference>).remove(reference.key)
            if (!reference.isCacheable) {
                return
            }
            reference.resource ?: return
        }
        // The listener is called outside the lock, so its work never runs while this monitor is
        // held.
        val cached = CachedResource(resource, true, false, reference.key, third as ResourceReleaseListener)
        (third as ResourceReleaseListener).onReleased(reference.key, cached)
    }

    /**
     * Returns Locales built from the default LocaleList, rebuilt only when the list object differs
     * by identity from the one cached in first. An equal but new LocaleList instance still
     * triggers a rebuild.
     */
    override fun currentLocales(): Locales {
        val list = LocaleList.getDefault()
        // The lock is the LockObject that the kind constructor puts in third for kinds without
        // their own case.
        val cached = synchronized(third as LockObject) {
            val current = second as Locales?
            if (current == null || list !== first) {
                val size = list.size()
                val entries = ArrayList<LocaleEntry>(size)
                for (index in 0 until size) {
                    entries.add(LocaleEntry(list.get(index)))
                }
                val locales = Locales(entries)
                first = list
                second = locales
                // This return leaves currentLocales directly, after both cache slots are updated
                // together under the lock.
                return locales
            }
            current
        }
        return cached
    }

    /**
     * Must be called off the main thread. It sends a GET with the query from buildUrl and the
     * headers from putHeader, then reads the whole body as UTF-8 in 8192-char chunks. The stream
     * is closed and the connection dropped in finally, even when an exception is thrown.
     */
    @Throws(IOException::class)
    fun executeGet(): HttpResult {
        ThreadChecks.assertBackgroundThread()
        var body: String? = null
        var stream: InputStream? = null
        var connection: HttpsURLConnection? = null
        try {
            val url = buildUrl(first as String, second as HashMap<*, *>)
            val message = "GET Request URL: $url"
            // The full URL, query included, is logged only when verbose logging is enabled for
            // that tag.
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
            connection = URL(url).openConnection() as HttpsURLConnection
            // Both timeouts are 10000 ms, so a stalled connect or read ends in an IOException.
            connection.readTimeout = 10000
            connection.connectTimeout = 10000
            connection.requestMethod = "GET"
            for ((key, value) in third as HashMap<String, String>) {
                connection.addRequestProperty(key, value)
            }
            connection.connect()
            val responseCode = connection.responseCode
            // For HTTP error statuses HttpURLConnection throws an IOException here, so those reach
            // the caller as exceptions rather than as an HttpResult.
            stream = connection.inputStream
            if (stream != null) {
                val reader: Reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
                val buffer = CharArray(8192)
                val builder = StringBuilder()
                while (true) {
                    val read = reader.read(buffer)
                    if (read == -1) {
                        break
                    }
                    builder.append(buffer, 0, read)
                }
                body = builder.toString()
            }
            return HttpResult(responseCode, null, null, body)
        } finally {
            stream?.close()
            connection?.disconnect()
        }
    }

    /**
     * Locale.forLanguageTag does not throw on a malformed tag. It yields the undetermined locale
     * instead, which is logged as an error and still returned, so callers get "und" rather than a
     * failure.
     */
    override fun parseLanguageTag(languageTag: String): Locale {
        val locale = Locale.forLanguageTag(languageTag)
        if (locale.toLanguageTag() == "und") {
            Log.e(
                "Locale",
                "The language tag " + languageTag +
                    " is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'."
            )
        }
        return locale
    }

    /**
     * Kinds 2 and 8 build a new object from their three providers on each call. Every other kind
     * returns this thread's value as stored by set, or null if this thread never stored one.
     */
    override fun get(): Any? {
        when (kind) {
            2 -> {
                val appContext = (first as InstanceHolder).instance as Context
                // Providers are resolved on every call, so their current values are used each
                // time.
                val blockingDispatcher = (second as ValueProvider).get() as CoroutineEnvironment
                val sessionDataSerializer = (third as ValueProvider).get() as SessionDataSerializer
                return DataStores.create(
                    sessionDataSerializer,
                    CallbackHandler(SerializerCallback(sessionDataSerializer, 19), 13),
                    Scopes.scopeOf(blockingDispatcher),
                    FileProducer(appContext, 1)
                )
            }
            8 -> {
                val context = (first as ValueProvider).get() as CoroutineEnvironment
                val sessionsSettings = (second as ValueProvider).get() as SessionsSettings
                val store = (third as ValueProvider).get() as KeyValueStore
                return CachedSettings(context, sessionsSettings, store)
            }
            else -> {
                // Main-thread value lives in its own slot; other threads look theirs up by id.
                val threadId = ThreadMaps.currentThreadId()
                val value: Any?
                if (threadId == MainThreads.MAIN_THREAD_ID) {
                    value = third
                } else {
                    val map = (first as AtomicReference<*>).get() as ThreadIdMap
                    val index = map.find(threadId)
                    value = if (index >= 0) map.values[index] else null
                }
                return value
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException when no recent currency survives loading.
     */
    fun resolve(): RecentCurrency {
        return loadRecentCurrencies()[0]
    }

    /**
     * Rebuilds the recent list from the settings JSON; a missing array gives an empty list. Which
     * entries survive depends on the base currency in third. With no base, only entries with a
     * stored rate remain. With a base equal to the user's default currency, all entries remain.
     * With any other base, only entries without a stored rate remain.
     */
    fun loadRecentCurrencies(): ArrayList<RecentCurrency> {
        val catalog = second as CurrencyCatalog
        val baseCurrency = third as RecentCurrency?
        val repository = first as UserRepository
        val stored = repository.currentUser.settings.get("recent_currencies") as JsonArray?
        val array = stored ?: JsonArray()
        val list = ArrayList<RecentCurrency>()
        var index = 0
        while (index < array.size()) {
            val json = array.get(index).asJsonObject
            val rate: String?
            if (json.has("exchange_rate")) {
                rate = json.get("exchange_rate").asString
            } else {
                rate = null
            }
            val code = json.get("code").asString
            val hasRate: Boolean
            if (rate != null) {
                hasRate = true
            } else {
                hasRate = false
            }
            try {
                // A stored custom rate is kept only when there is no base currency or the base is
                // the user's default; entries without a stored rate are kept and get a derived rate
                // only when there is a base currency to derive it from.
                if ((baseCurrency == null && hasRate) || (baseCurrency != null && (baseCurrency.name == repository.currentUser.getCurrencySettings().localId || !hasRate))) {
                    val decimal = if (rate == null) {
                        // An entry for the base currency itself gets a rate of exactly one; other
                        // entries derive theirs from the catalog rate and the base amount.
                        if (code == baseCurrency!!.name) BigDecimal.ONE
                        else r1_2.M(catalog.getWidget(code).rate, baseCurrency.amount)
                    } else {
                        // A stored rate is read as a string and parsed as a BigDecimal, so a
                        // non-numeric value throws NumberFormatException.
                        BigDecimal(rate)
                    }
                    list.add(RecentCurrency(code, decimal, hasRate))
                }
                // index advances only after success; any exception is logged and rethrown, so one
                // bad entry fails the whole load.
                index++
            } catch (e: ArithmeticException) {
                val args = arrayOf<Any?>(code, catalog.getWidget(code) != null, baseCurrency!!.name, baseCurrency.amount)
                AppLogger.tree.error(e, "Invalid rate in recent currencies. Currency: %s, exists %s, base %s, base rate %s.", *args)
                throw e
            } catch (e: Exception) {
                val args = arrayOf<Any?>(code, catalog.getWidget(code) != null, catalog.getSortedWidgets().size)
                AppLogger.tree.warn(
                    e,
                    "Most likely invalid currency code in recent currencies. Currency: %s, exists %s, size %d.",
                    *args
                )
                throw e
            }
        }
        return list
    }

    /**
     * Headers must be added before executeGet. A second value for the same key replaces the first.
     */
    fun putHeader(key: String, value: String) {
        (third as HashMap<String, String>).put(key, value)
    }

    /**
     * A holder counts as fresh only while its state still holds the same object (by identity) it
     * captured at construction and every later holder in the chain is fresh. For a chain A→B, a
     * change in B's state makes A stale too.
     */
    fun isStale(): Boolean {
        if ((first as ValueState).value === third) {
            val next = second as Holder?
            if (next == null || !next.isStale()) {
                return false
            }
        }
        return true
    }

    /**
     * With collapse set, only the panel group collapses and the child fragment stays. Otherwise
     * the current child fragment, which must be non-null, is removed and the reference to it
     * cleared before the commit.
     */
    fun closePanel(collapse: Boolean) {
        val fragment = third as EntryEditorFragment
        if (collapse) {
            fragment.harmonica.collapse()
            return
        }
        val childFragmentManager = fragment.childFragmentManager
        val transaction = Outlined.newTransaction(childFragmentManager, childFragmentManager)
        transaction.remove(fragment.otherFragment!!)
        fragment.otherFragment = null
        transaction.commit()
    }

    /**
     * Writes frequency, interval and end date to the entry model in that order. The second child
     * view is hidden when repeats are limited for the user, and nothing here shows it again.
     */
    fun onOptionSelected(interval: Int, until: String, frequency: RepeatFrequency) {
        val host: FormHost = first as EntryFormHost
        host.entryModel.frequency.updateValue(frequency, true)
        host.entryModel.interval.updateValue(interval, true)
        host.entryModel.endDate.updateValue(until, true)
        val repository = ((second as Fragment).activity!!.application as App).graph.eventBus.get() as UserRepository
        val view = (third as RepeatFragment).view as ViewGroup
        // The second child is hidden only when repeats are limited for the user.
        val enabled = !repository.currentUser.isRepeatsLimited()
        val childAt = view.getChildAt(1)
        if (childAt != null && !enabled) {
            childAt.visibility = View.GONE
        }
    }

    /**
     * Opens the group and updates the toolbar first, then shows the fragment for the section's
     * index from EnumOrdinals. Indexes outside 0 to 4 show nothing.
     */
    fun openSection(section: Int) {
        val fragment = third as EntryEditorFragment
        fragment.harmonica.open(first as HarmonicaGroupView)
        fragment.updateToolbarState(second as BottomToolbar)
        when (EnumOrdinals.indexOf(section)) {
            0 -> fragment.showFragment(LocationPickerFragment(), "location")
            1 -> {
                // In edit mode the description field is disabled before its fragment is shown.
                if (fragment.isEditMode) {
                    fragment.entryState.description.enabled = false
                }
                fragment.showFragment(DescriptionFragment(), "description")
            }
            2 -> fragment.showFragment(RepeatFragment(), "repeat")
            3 -> fragment.showFragment(ReminderFragment(), "reminder")
            4 -> fragment.showFragment(PhotoFragment(), "photo")
        }
    }

    /**
     * The main thread writes third without a lock. Other threads lock on the object in second,
     * update their entry in place when present, and otherwise install a new map extended with
     * their id. Readers in get() therefore see either the old or the new map.
     */
    fun set(value: Any?) {
        val threadId = ThreadMaps.currentThreadId()
        if (threadId == MainThreads.MAIN_THREAD_ID) {
            third = value
            return
        }
        synchronized(second!!) {
            val map = (first as AtomicReference<ThreadIdMap>).get()
            val index = map.find(threadId)
            if (index >= 0) {
                map.values[index] = value
                return
            }
            (first as AtomicReference<ThreadIdMap>).set(map.with(value, threadId))
        }
    }

    /**
     * Builds a scope from a new supervisor job and the main dispatcher; second stays null.
     */
    constructor(fetcher: ConfigFetcher) {
        kind = 9
        first = fetcher
        val job = Scopes.newSupervisorJob()
        val defaultDispatcher = DispatcherSet.DEFAULT
        third = Scopes.scopeOf(ContextMath.combine(job, MainDispatcherHolder.dispatcher))
    }

    /**
     * The header map starts empty and is filled by putHeader before executeGet.
     */
    constructor(url: String, params: HashMap<*, *>) {
        kind = 5
        first = url
        second = params
        third = HashMap<String, String>()
    }

    /**
     * Kind 4 gets three weak-key maps. Kind 10 sets up the per-thread layout used by get and set.
     * Kind 11 sets up resource tracking and starts a task for this holder on its own single-thread
     * executor. Kind 13 leaves every slot null. Any other kind gets only the lock used by
     * currentLocales.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> {
                first = WeakHashMap<Any?, Any?>()
                second = WeakHashMap<Any?, Any?>()
                third = WeakHashMap<Any?, Any?>()
            }
            10 -> {
                first = AtomicReference(ThreadMaps.EMPTY)
                second = Any()
            }
            11 -> {
                val executor: Executor = Executors.newSingleThreadExecutor(NamedThreadFactory(3))
                first = HashMap<CacheKey, TrackedReference>()
                second = ReferenceQueue<CachedResource>()
                executor.execute(TaggedRunnable(this, 28))
            }
            13 -> {
            }
            else -> third = LockObject(16)
        }
    }

    /**
     * Captures the state's current value now, so isStale can later compare against it.
     */
    constructor(state: TypefaceResolution, next: Holder?) {
        kind = 3
        first = state
        second = next
        third = state.value
    }

    constructor(fragment: EntryEditorFragment, group: HarmonicaGroupView, toolbar: BottomToolbar) {
        kind = 6
        third = fragment
        first = group
        second = toolbar
    }

    constructor(listener: ResourceReleaseListener, pool: ObjectPool, factory: EngineJobFactory) {
        kind = 14
        third = listener
        second = pool
        first = factory
    }

    companion object {
        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun buildUrl(url: String, params: HashMap<*, *>): String {
            val builder = StringBuilder()
            val iterator = params.entries.iterator()
            if (iterator.hasNext()) {
                val entry = iterator.next()
                builder.append(entry.key as String)
                builder.append("=")
                builder.append(if (entry.value != null) URLEncoder.encode(entry.value as String, "UTF-8") else "")
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    builder.append("&")
                    builder.append(next.key as String)
                    builder.append("=")
                    builder.append(if (next.value != null) URLEncoder.encode(next.value as String, "UTF-8") else "")
                }
            }
            val query = builder.toString()
            // With no parameters the URL is returned unchanged.
            if (query.isEmpty()) {
                return url
            }
            // When the URL already has a query, the new pairs are passed with a leading "&",
            // unless the URL already ends with one; otherwise "?" goes between URL and query.
            if (url.contains("?")) {
                return Outlined.concat(url, if (!url.endsWith("&")) "&" + query else query)
            }
            return Outlined.concatThree(url, "?", query)
        }
    }
}
