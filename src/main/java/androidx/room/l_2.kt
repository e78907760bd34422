/*
 * A single class plays several unrelated roles, picked by the tag [a] that each constructor fixes:
 * a connectivity monitor, a disk-cache editor, a custom-tab intent builder, a per-table observer
 * counter, an auto-init setting reader, and a source of bank requests for a result emitter. The
 * fields c, d and e hold role-specific objects and are cast back inside each method. A method
 * therefore works only on an instance built by the constructor that stored the types it casts to.
 * Otherwise it fails with a ClassCastException or NullPointerException. The flag b is likewise
 * reused with a different meaning in each role.
 */
package androidx.room

import android.app.ActivityOptions
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import bank.sync.RepeatsTable as InstitutionQuery
import bank.InstitutionsUseCase
import app.bank.login.LoginCallback
import app.auth.OAuthManager as ApiClient
import app.auth.BodyResponse as ApiResponse
import com.bumptech.glide.c_2
import com.google.firebase.messaging.FirebaseMessaging
import com.telbelia.api.rest.model.BankConnection
import com.telbelia.api.rest.model.BankInstitutionCount
import com.telbelia.api.rest.model.BankInstitutionCountry
import com.telbelia.api.rest.model.BankProvider
import connectivity.NetworkListener
import connectivity.NetworkMonitor
import core.ConnectivityCompat
import diskcache.CacheEntry
import diskcache.FileCache
import dispatch.EventDispatcher
import emitter.ResultEmitter
import endpoint.ConnectionEndpoint
import endpoint.RecordEndpoint
import endpoint.TypedEndpoint
import errors.ApiException as RequestException
import events.EventSubscriber
import handlers.EventHandler
import meta.MetadataHolder
import network.NetworkStateCallback
import params.ParamsHolder
import api.requests.InteractionEdge as BankRepository
import api.requests.InteractionEdge as BaseRepository
import api.requests.InteractionEdge as EntryRepository
import store.KeyValueMap
import subscribe.EmitterSource
import supplier.LazySupplier
import tabs.ActivityOptionsFactory
import tabs.ActivityOptionsHelper
import tabs.LocaleHelper
import tabs.TabCallback
import tabs.TabIntent
import tabs.TabSession
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Multi-purpose holder; [a] selects which role the instance plays and how [c], [d] and [e] are used.
 */
class l_2 : NetworkMonitor, EmitterSource<Any?> {

    /**
     * Role tag. e() branches on 1 and 2 and treats every other value alike. The fixed constructors
     * set 0, 3, 4, 6, 8, 9, 10 or 11, while the first constructor and the Int/Byte constructor
     * store whatever the caller passes.
     */
    @JvmField
    val a: Int
    /**
     * Per-role flag: use the password, refresh, enable instant apps, counts changed since the last
     * h(), auto-init already loaded, or a network was active at registration.
     */
    @JvmField
    var b: Boolean = false
    @JvmField
    var c: Any? = null
    @JvmField
    var d: Any? = null
    @JvmField
    var e: Any? = null

    /**
     * The tag is kept as given, so it decides whether e() runs branch 1 (d is an item id string)
     * or branch 2 (d is a BankConnection).
     */
    constructor(repository: BaseRepository, usePassword: Boolean, password: String?, target: Serializable?, tag: Int) {
        this.a = tag
        this.e = repository
        this.b = usePassword
        this.c = password
        this.d = target
    }

    constructor(useCase: InstitutionsUseCase) {
        this.a = 11
        this.e = useCase
    }

    /**
     * For limit 7 all fields stay null and b is false. For 9 the fields are set up like the
     * session-less tab constructor, with e null so d() creates options later. Any other limit gets
     * a plain object and two empty lists.
     */
    constructor(limit: Int, tag: Byte) {
        this.a = limit
        this.b = limit != 7
        this.c = when (limit) {
            7 -> null
            9 -> Intent("android.intent.action.VIEW")
            else -> Any()
        }
        this.d = when (limit) {
            7 -> null
            9 -> ParamsHolder(14)
            else -> mutableListOf<Any?>()
        }
        this.e = when (limit) {
            7 -> null
            9 -> null
            else -> mutableListOf<Any?>()
        }
    }

    /**
     * e is a callback bound to this instance: b() registers it and a() unregisters it. d lazily
     * yields the ConnectivityManager.
     */
    constructor(supplier: LazySupplier<*>, listener: NetworkListener) {
        this.a = 4
        this.e = NetworkStateCallback(this, 2)
        this.d = supplier
        this.c = listener
    }

    /**
     * Tag 3 sends e() to its last branch, which counts institutions filtered by country c and
     * search d.
     */
    constructor(repository: BankRepository, country: String?, search: String?, refresh: Boolean) {
        this.a = 3
        this.e = repository
        this.c = country
        this.d = search
        this.b = refresh
    }

    /**
     * The key-value map is sized 8192 when v is true and 1024 otherwise, and it starts unmarked
     * inside the markable reference.
     */
    constructor(holder: MetadataHolder, v: Boolean) {
        this.a = 8
        this.e = holder
        this.d = AtomicReference<Any?>(null)
        this.b = v
        this.c = AtomicMarkableReference(KeyValueMap(if (v) 8192 else 1024), false)
    }

    /**
     * When a session is given, the intent is restricted to the session's package and carries its
     * callback binder. Without one, d() later adds a null binder under the same key.
     */
    constructor(session: TabSession?) {
        this.a = 9
        this.c = Intent("android.intent.action.VIEW")
        this.d = ParamsHolder(14)
        this.b = true
        if (session != null) {
            (c as Intent).setPackage((session.componentName as ComponentName).packageName)
            val bundle = Bundle()
            bundle.putBinder("android.support.customtabs.extra.SESSION", session.callback as TabCallback)
            (c as Intent).putExtras(bundle)
        }
    }

    /**
     * Three parallel arrays indexed by table id: c holds the observer counts, d the last state
     * reported by h(), and e the result buffer that h() reuses.
     */
    constructor(caseId: Int) {
        this.a = 0
        this.c = LongArray(caseId)
        this.d = BooleanArray(caseId)
        this.e = IntArray(caseId)
    }

    /**
     * Per-value written flags exist only for entries that are not yet readable, and f() sets the
     * first of them.
     */
    constructor(cache: FileCache, entry: CacheEntry) {
        this.a = 10
        this.e = cache
        this.c = entry
        this.d = if (entry.readable) null else BooleanArray(cache.valueCount)
    }

    constructor(firebaseMessaging: FirebaseMessaging, subscriber: EventSubscriber) {
        this.a = 6
        this.e = firebaseMessaging
        this.c = subscriber
    }

    /**
     * Unregisters the same callback object that b() registered.
     */
    override fun a() {
        ((d as LazySupplier<*>).get() as ConnectivityManager).unregisterNetworkCallback(e as NetworkStateCallback)
    }

    override fun b(): Boolean {
        val connectivityManager = d as LazySupplier<*>
        // Records whether a network is active now, before the callback starts reporting changes.
        b = (connectivityManager.get() as ConnectivityManager).activeNetwork != null
        return try {
            ConnectivityCompat.registerDefaultCallback(
                connectivityManager.get() as ConnectivityManager,
                e as NetworkStateCallback
            )
            true
        } catch (e: RuntimeException) {
            if (Log.isLoggable("ConnectivityMonitor", 5)) {
                Log.w("ConnectivityMonitor", "Failed to register callback", e)
            }
            false
        }
    }

    @Throws(IOException::class)
    fun c() {
        // Ends this editor's edit through the cache, passing false. An IOException from the cache
        // propagates to the caller.
        FileCache.completeEdit(e as FileCache, this, false)
    }

    /**
     * Builds the tab intent in order: make sure a session extra exists, apply the instant-apps
     * flag b, add an empty extras bundle and share state 0, then the language header and the
     * launch options.
     */
    fun d(): TabIntent {
        val intent = c as Intent
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            val bundle = Bundle()
            bundle.putBinder("android.support.customtabs.extra.SESSION", null)
            intent.putExtras(bundle)
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", b)
        intent.putExtras(Bundle())
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
        if (Build.VERSION.SDK_INT >= 24) {
            val locale = LocaleHelper.languageTags()
            // The Accept-Language header is added only on API 24 and above when the locale list is
            // non-empty. Headers already on the intent are reused, and a language the caller
            // already set is kept.
            if (!TextUtils.isEmpty(locale)) {
                val bundle = if (intent.hasExtra("com.android.browser.headers")) {
                    intent.getBundleExtra("com.android.browser.headers")!!
                } else {
                    Bundle()
                }
                if (!bundle.containsKey("Accept-Language")) {
                    bundle.putString("Accept-Language", locale)
                    intent.putExtra("com.android.browser.headers", bundle)
                }
            }
        }
        if (Build.VERSION.SDK_INT >= 34) {
            // On API 34 and above, options are created lazily in e and have share identity turned
            // off. Below that, e stays as built, and if it is null the returned bundle is null.
            if (e as ActivityOptions? == null) {
                e = ActivityOptionsFactory.create()
            }
            ActivityOptionsHelper.setShareIdentityEnabled(e as ActivityOptions, false)
        }
        val bundle = (e as ActivityOptions?)?.toBundle()
        return TabIntent(intent, bundle)
    }

    /**
     * Turns a bank request into a single emitter result. The branch is chosen by tag a, and each
     * branch runs the connectivity check first.
     */
    override fun e(emitter: ResultEmitter<Any?>) {
        when (a) {
            1 -> {
                val itemId = d as String?
                val password = c as String?
                val repository = e as EntryRepository
                // If the check on the repository's context fails, a service-unavailable error is
                // emitted with no request made and without checking whether the emitter is
                // disposed.
                if (c_2.C(repository.receiver as Context)) {
                    val bankService = RecordEndpoint(repository.state as ApiClient)
                    try {
                        // The password is sent only when flag b is set and the password is
                        // non-empty. Otherwise the plain request is used.
                        val callback: ApiResponse = if (b && !TextUtils.isEmpty(password)) {
                            val parameters = HashMap<String, String>()
                            BaseRepository.putIfNotNull(parameters, "password", password)
                            bankService.requestWithParams(itemId, parameters)
                        } else {
                            bankService.request(itemId)
                        }
                        // After disposal, results and request or IO errors are dropped silently
                        // instead of being delivered.
                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(callback)
                        }
                    } catch (e: RequestException) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e)
                        }
                    } catch (e: IOException) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e)
                        }
                    }
                } else {
                    emitter.onError(BaseRepository.serviceUnavailableError())
                }
            }

            2 -> {
                val bankConnection = d as BankConnection?
                val bankPassword = c as String?
                val repository = e as BankRepository
                if (c_2.C(repository.receiver as Context)) {
                    val bankService = ConnectionEndpoint(repository.state as ApiClient, 1)
                    try {
                        val callback: ApiResponse = if (b && !TextUtils.isEmpty(bankPassword)) {
                            val parameters = HashMap<String, String>()
                            BaseRepository.putIfNotNull(parameters, "password", bankPassword)
                            // With b set and a non-empty password, the connection must be
                            // non-null, or the !! throws before the request is made.
                            bankService.requestWithParams(bankConnection!!.getId(), parameters)
                        } else {
                            bankService.execute(bankService.buildRequest(bankConnection, null))
                        }
                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(callback)
                        }
                    } catch (e: RequestException) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e)
                        }
                    } catch (e: IOException) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e)
                        }
                    }
                } else {
                    emitter.onError(BaseRepository.serviceUnavailableError())
                }
            }

            else -> {
                // Used by tag 3 and every tag other than 1 and 2.
                val repository = e as BankRepository
                if (c_2.C(repository.receiver as Context)) {
                    val parameters = HashMap<String, String>()
                    BaseRepository.putIfNotNull(parameters, "country", c as String?)
                    BaseRepository.putIfNotNull(parameters, "search", d as String?)
                    // All BankProvider values are joined into a single providers parameter.
                    BaseRepository.putJoinedList(parameters, "providers", listOf(*BankProvider.values()))
                    val bankService = TypedEndpoint(BankInstitutionCount::class.java, repository.state as ApiClient, 2)
                    try {
                        // The refresh flag b is passed inverted as fetch's second argument.
                        val bankInstitutionCount = bankService.fetch(parameters, !b).data as BankInstitutionCount?
                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(bankInstitutionCount)
                        }
                    } catch (e: RequestException) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e)
                        }
                    } catch (e: IOException) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e)
                        }
                    }
                } else {
                    emitter.onError(BaseRepository.serviceUnavailableError())
                }
            }
        }
    }

    /**
     * Holds the cache's lock for the whole call. It throws IllegalStateException once this editor
     * no longer owns the entry, marks value 0 as written for entries that are not yet readable,
     * creates the cache directory if needed, and returns the entry's first dirty file.
     */
    fun f(): File {
        synchronized(e as FileCache) {
            if ((c as CacheEntry).currentEditor != this) {
                throw IllegalStateException()
            }
            if (!(c as CacheEntry).readable) {
                (d as BooleanArray)[0] = true
            }
            val dirtyFile = (c as CacheEntry).dirtyFiles[0]
            (e as FileCache).directory.mkdirs()
            return dirtyFile
        }
    }

    fun g() {
        val limit = 50
        // Does nothing when no country is set. Otherwise it queries up to 50 institutions for the
        // country's code, with refresh b inverted.
        if (c as BankInstitutionCountry? != null) {
            (e as InstitutionsUseCase).execute(
                LoginCallback(null, 1, this),
                InstitutionQuery(null, limit, (c as BankInstitutionCountry).getCode(), null, !b)
            )
        }
    }

    /**
     * Compares the current table counts with the last synced state.
     *
     * @return Per table 1 (now observed), 2 (no longer observed) or 0 (unchanged), or null if nothing is pending.
     */
    fun h(): IntArray? {
        synchronized(this) {
            if (!b) {
                return null
            }
            // Example: counts [2, 0] with last state [false, true] give the result [1, 2], and the
            // last state becomes [true, false].
            for ((i, tableCount) in (c as LongArray).withIndex()) {
                val newState = tableCount > 0
                if (newState != (d as BooleanArray)[i]) {
                    // Count became non-zero: 1, dropped to zero: 2.
                    (e as IntArray)[i] = if (newState) 1 else 2
                } else {
                    // State unchanged.
                    (e as IntArray)[i] = 0
                }
                (d as BooleanArray)[i] = newState
            }
            // Clearing the flag makes the next call return null until l() or m() changes a count
            // across zero.
            b = false
            // A copy is returned because the buffer e is overwritten on the next call.
            return (e as IntArray).clone()
        }
    }

    /**
     * Loads the stored auto-init setting once and subscribes for changes when none is stored.
     */
    @Synchronized
    fun i() {
        // The load runs at most once. Later calls keep the first value read, even if the stored
        // setting changes.
        if (b) {
            return
        }

        d = n()
        // The change subscription is made only when neither preferences nor manifest metadata hold
        // a value.
        if (d == null) {
            (c as EventDispatcher).subscribe(EventHandler(8))
        }

        b = true
    }

    /**
     * Get the value of the auto-init setting
     *
     * @return the stored value, or the app's default if none is stored
     */
    @Synchronized
    fun j(): Boolean {
        i()
        // Falls back to the default FirebaseApp's data-collection setting when nothing is stored.
        return (d as Boolean?) ?: com.google.firebase.FirebaseApp.getInstance().isDataCollectionDefaultEnabled
    }

    fun k(): Boolean {
        // Reads b under a lock on c, so c must be non-null or the !! throws.
        synchronized(c!!) {
            return b
        }
    }

    /**
     * Adds one to each of the counts of the {@code tableIds}.
     */
    fun l(vararg tableIds: Int): Boolean {
        var result = false
        synchronized(this) {
            for (tableId in tableIds) {
                // Example: a count going from 0 to 1 returns true and flags pending work for h(),
                // while 1 to 2 changes nothing. An id out of range throws after the earlier ids
                // were already incremented.
                val previousCount = (c as LongArray)[tableId]++
                if (previousCount == 0L) {
                    result = true
                    b = true
                }
            }
        }
        return result
    }

    /**
     * Subtracts one from each of the counts of the {@code tableIds}.
     */
    fun m(vararg tableIds: Int): Boolean {
        var result = false
        synchronized(this) {
            for (tableId in tableIds) {
                // Only a drop from 1 to 0 reports a change. Counts are not guarded against going
                // below zero.
                val previousCount = (c as LongArray)[tableId]--
                if (previousCount == 1L) {
                    result = true
                    b = true
                }
            }
        }
        return result
    }

    /**
     * Read the stored value to see if auto init was opted-into or opted-out
     *
     * @return The stored value if it exists, `null` otherwise.
     */
    fun n(): Boolean? {
        // Reads from the default FirebaseApp's application context, so that app must already be
        // initialized.
        val app = com.google.firebase.FirebaseApp.getInstance()
        val context = app.applicationContext

        // Try to look up old preference first
        val sharedPreferences = context
            .getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
        // The preference is checked for presence first, so its false default is never returned for
        // a missing key.
        if (sharedPreferences.contains("auto_init")) {
            return sharedPreferences.getBoolean("auto_init", false)
        }

        // In case it doesn't exist, fall back to metadata
        try {
            val packageManager = context.packageManager
            if (packageManager != null) {
                val applicationInfo =
                    packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                if (applicationInfo?.metaData != null
                    && applicationInfo.metaData
                        .containsKey("firebase_messaging_auto_init_enabled")
                ) {
                    // Used only when the manifest metadata actually contains the key, so a missing
                    // key does not become false.
                    return applicationInfo.metaData
                        .getBoolean("firebase_messaging_auto_init_enabled")
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // An unknown package name is treated the same as no stored value.
            return null
        }

        return null
    }
}
