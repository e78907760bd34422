/*
 * Bundles many unrelated roles behind one class: each instance carries an int kind and two untyped
 * slots, primary and secondary, which one constructor (or the static acquire) fills for a single
 * role and which that role's methods cast back to the types they expect. Roles include a
 * cross-process file lock, a messenger wrapper, a key-digest cache with pooled hashers, a
 * Reed-Solomon encoder with a growing generator cache, an int array with tracked span positions,
 * persisted installation files, view-to-window point mapping, keypad launching and crash-report
 * handling. Only openKeypad, updateRemainingView and toString look at kind. Every other method
 * trusts the slots, so calling a method on a holder built for another role fails with a cast
 * error. Several roles keep mutable state in the slots across calls, such as the generator list,
 * the int array and the cached installation file.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import app.http.CallbackDelivery
import androidx.fragment.app.Fragment
import androidx.work.impl.WorkDatabase_Impl
import api.requests.InteractionEdge as ApiRepository
import api.requests.InteractionEdge as ReviewRepository
import app.oblanex.SessionStep as AssetPackTask
import app.oblanex.ExtractionSession as PackSession
import app.oblanex.ExtractorSessionStoreView as SessionStore
import app.attachments.PositionClickListener
import app.auth.AuthException
import com.bumptech.glide.util.LruCache as MemoryCache
import app.callbacks.CompletionListener
import app.calls.InstitutionsCall
import app.collection.DataCollectionArbiter
import app.continuations.TaggedContinuation
import app.crashreport.CrashController
import app.crashreport.ResourceLookup
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream as BufferedStream
import com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeCallbacks
import app.decode.TaggedFunction
import app.decode.TaggedSupplier
import app.digest.DigestHolder
import singles.CreatedSingle as CallableSource
import emitter.Emitter
import app.entry.AmountEditor
import app.entry.EntryEditFragment
import app.enums.EnumSupport
import errors.ApiException as ResponseException
import app.factories.TaggedFactory
import app.firebase.AppInstance
import app.format.AmountFormat
import app.format.AmountViews
import app.functions.TwoArgFunction
import app.graphics.MatrixOps
import app.helpers.Helpers
import app.http.ExecutorCall
import app.http.HttpCall
import app.http.HttpResponse
import app.http.ResponseCallback
import app.images.ImageViewer
import inject.InstanceFactory
import app.installations.InstallationEntry
import bank.sync.ToggleMapper as BankDataLoader
import bank.sync.FlaggedToken as BankQuery
import bank.sync.CountryResolver as CountryMatcher
import app.keypad.KeypadMode
import app.keypad.KeypadSettings as KeypadInput
import app.ui.keypad.KeypadDefaultMode as DefaultModeHandler
import app.ui.keypad.AmountMathDisplay as FirstActionHandler
import app.ui.keypad.PercentageDisplay as SecondActionHandler
import app.keypadvalues.KeypadValue
import com.bumptech.glide.load.Key as CacheKey
import labels.LabelTextSource
import app.login.DialogLoginHandler
import app.login.LoginRequest
import app.login.WebLoginHandler
import app.dispatch.Dispatcher as TaggedMapper
import functions.Mapper as ResultMapper
import app.messaging.CompatMessenger
import ui.Attachment
import ui.AttachmentType
import app.model.CurrencyListModel
import app.model.Entry
import ui.Amount as EntryCurrency
import ui.EntryRecord
import ui.EntryType
import app.physics.Vec2
import app.platform.MatrixMath
import app.platform.WindowMatrixCalculator
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool as BitmapStore
import com.bumptech.glide.util.pool.FactoryPools as PoolFactory
import androidx.core.util.Pools.Pool as ObjectPool
import inject.InstanceProvider
import reedsolomon.GenericGF as GaloisField
import reedsolomon.GenericGFPoly as GaloisPoly
import app.recycler.SpanItem
import app.reports.FileStore
import app.reports.ReportPersistence
import app.support.ResourceRequest
import app.auth.OAuthManager
import app.runtime.EventRuntime
import app.runtime.EventScheduler
import app.runtime.RuntimeConfig
import app.saver.SaveScope
import app.saver.StateSaver
import app.screens.ScreenHost
import app.stacktrace.StackTraceTrimmer
import app.stream.Stream
import async.EmitterTask as StreamSource
import app.strings.StringJoin
import app.sync.SyncToken
import app.tasks.PendingTask
import app.tasks.TaskContinuation
import app.tasks.TaskSource
import com.google.android.gms.tasks.Tasks as TaskResults
import app.trace.MiddleOutTrimmer
import com.bumptech.glide.util.ExceptionPassthroughInputStream as CapturingInputStream
import app.util.HexChars
import app.utils.ImageTarget
import app.utils.Toasts
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.garlalio.android.expensoor.R
import entry.SplitEntryFragment
import util.CurrencyTextUtils
import com.garlalio.android.expensoor.activities.KeypadActivity
import com.garlalio.android.expensoor.activities.entry.EntryDetailsActivity
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView
import com.telbelia.api.rest.model.BankInstitutionCountry
import com.telbelia.api.rest.model.Review
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.math.BigDecimal
import java.net.URI
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Arrays
import java.util.Objects
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements many single-method interfaces at once. Which of them a given instance can serve
 * depends entirely on what its constructor put into primary and secondary.
 */
class TaggedHolder(val kind: Int) : AssetPackTask, StackTraceTrimmer, StateSaver, StreamSource, ResponseCallback,
    AmountEditor, WindowMatrixCalculator, DecodeCallbacks, InstanceFactory<Any>, LabelTextSource, PositionClickListener,
    TaskContinuation, ResultMapper, CompletionListener {
    /**
     * First untyped slot. Its real type is fixed by the constructor that ran, and methods cast it
     * without checking.
     */
    var primary: Any? = null
    /**
     * Second untyped slot, with the same unchecked contract as primary.
     */
    var secondary: Any? = null

    /**
     * Stores the two values in the order given: primary first, then secondary.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) : this(kind) {
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Same effect as the three-argument constructor above, but the parameter order is reversed.
     * The Boolean only selects this overload and is never read.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?, swapped: Boolean) : this(kind) {
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Sets only secondary. primary stays null until a method assigns it; ensureCapacity, for
     * example, creates the int array on first use when primary is null.
     */
    constructor(secondary: Any?, kind: Int) : this(kind) {
        this.secondary = secondary
    }

    /**
     * Wraps a bound binder by its interface descriptor. A platform Messenger goes into primary,
     * the compat messenger into secondary, and the other slot is left null, so callers can tell
     * which kind is in use by which slot is non-null.
     */
    @Throws(RemoteException::class)
    constructor(binder: IBinder) : this(22) {
        val interfaceDescriptor: String? = binder.interfaceDescriptor
        // Objects.equals tolerates a null descriptor, which then falls through to the error path
        // below.
        if (Objects.equals(interfaceDescriptor, "android.os.IMessenger")) {
            this.primary = Messenger(binder)
            this.secondary = null
        } else {
            // Any descriptor other than the two accepted ones is logged and raised as
            // RemoteException, so no holder is built.
            if (!Objects.equals(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
                Log.w("MessengerIpcClient", "Invalid interface descriptor: $interfaceDescriptor")
                throw RemoteException()
            }
            this.secondary = CompatMessenger(binder)
            this.primary = null
        }
    }

    /**
     * Keeps the string in secondary and the format in primary.
     */
    constructor(context: String?, user: AmountFormat?, token: SyncToken?) : this(27) {
        this.secondary = context
        this.primary = user
    }

    /**
     * Sets up getCachedHash and computeDigest. primary holds an LRU cache sized 1000, and
     * secondary holds a thread-safe pool of up to 10 objects created by TaggedFactory(13), which
     * computeDigest borrows as DigestHolder.
     */
    constructor() : this(3) {
        this.primary = MemoryCache<Any, Any>(1000L)
        this.secondary = PoolFactory.threadSafe(10, TaggedFactory(13))
    }

    /**
     * Keeps the database in primary and an adapter built over that same database in secondary.
     */
    constructor(database: WorkDatabase_Impl) : this(0) {
        this.primary = database
        this.secondary = TaggedAdapter(database, 3)
    }

    /**
     * Trimmers from the array in primary run first. MiddleOutTrimmer(6) in secondary is the final
     * fallback used by filter.
     */
    constructor(trimmers: Array<StackTraceTrimmer>) : this(2) {
        this.primary = trimmers
        this.secondary = MiddleOutTrimmer(6)
    }

    /**
     * Seeds the generator cache with the constant polynomial 1. Index i of the list then always
     * holds the generator of degree i, and generateErrorCorrection extends the list from its last
     * entry.
     */
    constructor(field: GaloisField) : this(17) {
        this.primary = field
        val generators = ArrayList<GaloisPoly>()
        this.secondary = generators
        generators.add(GaloisPoly(field, intArrayOf(1)))
    }

    // Detects the development platform (Unity or Flutter) of the host app.
    constructor(values: TaggedValues) : this(20) {
        // The context comes from the primary slot of the passed values.
        val context = values.primary as Context
        val resourceId = ResourceLookup.getResourceId(context, "com.google.firebase.crashlytics.unity_version", "string")
        // A zero id is treated as "resource absent" and falls through to the asset probe. A
        // nonzero id means the version string exists, and its value is kept in secondary.
        if (resourceId != 0) {
            this.primary = "Unity"
            val version = context.resources.getString(resourceId)
            this.secondary = version
            val message = StringJoin.concat("Unity Editor version is: ", version)
            // Level 2 is Log.VERBOSE, so this message is only logged when verbose logging is
            // enabled for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
        } else {
            var flutterAssetsFound = false
            if (context.assets != null) {
                // Opening the asset is only a presence check. The stream is closed at once, and an
                // IOException simply means the marker is missing.
                try {
                    val stream: InputStream? = context.assets.open("flutter_assets/NOTICES.Z")
                    stream?.close()
                    flutterAssetsFound = true
                } catch (e: IOException) {
                }
            }
            // With the marker found, primary names the platform and secondary stays null because
            // no version is read.
            if (flutterAssetsFound) {
                this.primary = "Flutter"
                this.secondary = null
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Development platform is: Flutter", null)
                }
            } else {
                // When neither marker is present, both slots are null.
                this.primary = null
                this.secondary = null
            }
        }
    }

    /**
     * Keeps the fragment in primary and the container in secondary.
     */
    constructor(host: ScreenHost?, owner: Fragment?, container: FrameLayout?) : this(6) {
        this.primary = owner
        this.secondary = container
    }

    /**
     * Scratch storage for mapPointsInParents. The float array is overwritten at every step, and
     * the two ints receive getLocationInWindow output, so both arrays are shared by all calls on
     * this holder.
     */
    constructor(matrix: FloatArray) : this(9) {
        this.primary = matrix
        this.secondary = IntArray(2)
    }

    companion object {
        /**
         * Log tag used both by acquire and by releaseLock.
         */
        private const val TAG = "CrossProcessLock"

        /**
         * Opens (creating it if needed) a lock file in the app's files directory and blocks until
         * an exclusive lock on it is held, so only one process at a time gets past this call. On
         * success the holder carries the channel in primary and the lock in secondary, and the
         * caller must later call releaseLock. On a handled failure it returns null.
         */
        @JvmStatic
        fun acquire(context: Context): TaggedHolder? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                // channel.lock() blocks until no other process holds an overlapping lock.
                lock = channel.lock()
                return TaggedHolder(18, channel, lock)
            } catch (e: Throwable) {
                // Only IOException, Error and OverlappingFileLockException are absorbed; any other
                // throwable propagates. The overlapping case comes from this JVM already holding a
                // lock on the same file region.
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
                    throw e
                }
                Log.e(TAG, "encountered error while creating and acquiring the lock, ignoring", e)

                // Undoes a partial acquisition: a lock that was obtained is released and an opened
                // channel is closed. Failures during cleanup are ignored so that null is still
                // returned.
                if (lock != null) {
                    try {
                        lock.release()
                    } catch (ignored: IOException) {
                    }
                }

                if (channel != null) {
                    try {
                        channel.close()
                    } catch (ignored: IOException) {
                    }
                }
                // A null result means no lock is held, and callers must not call releaseLock.
                return null
            }
        }
    }

    // Keeps, for every requested pack name, the session with the highest id.
    override fun a(): Any {
        // primary is the session store and secondary is the list of requested pack names; names
        // not in the list are skipped.
        val userSession: SessionStore = this.primary as SessionStore
        val scanSettings: List<*> = this.secondary as List<*>

        // A plain HashMap, so the returned map has no defined iteration order.
        val linkedHashMap = HashMap<String, PackSession>()
        for (element: PackSession in userSession.c.values as Collection<PackSession>) {
            val accountId: String = element.c.name
            if (scanSettings.contains(accountId)) {
                val existing: PackSession? = linkedHashMap[accountId]
                // A missing entry counts as id -1, so any session with id 0 or higher is taken.
                // Because the comparison is strict, for ids 3 then 7 under one name the result
                // keeps 7, and an equal id keeps the session seen first.
                val existingId = existing?.id ?: -1
                if (existingId < element.id)
                    linkedHashMap[accountId] = element
            }
        }
        return linkedHashMap
    }

    /**
     * Maps the loaded country list to a combined stream. It finds the country matching the query's
     * code, then builds three sources: the institutions call for that country paired with the
     * loader's own flow, all institutions with no country filter, and the institutions of the
     * matched country. The query's enabled flag is passed as the refresh argument to every source.
     * The four sources are joined by combineThree through a mapper that also gets the country list
     * and the matched country.
     */
    override fun apply(banksData: Any?): Any? {
        val countries = banksData as List<Any?>
        val loader = this.secondary as BankDataLoader
        val bankInstitution = this.primary as BankQuery
        val countryFrom: BankInstitutionCountry = CountryMatcher.findCountry(bankInstitution.code, countries)
        val countryCode: String? = countryFrom.code
        val refresh: Boolean = bankInstitution.enabled
        val accountCountryCode: String? = countryFrom.code
        val fromResponse = loader.primary.source
        val institutionsCall = InstitutionsCall(fromResponse.client, countryCode, refresh)
        // The institutions call and the loader's flow are merged into one stream by
        // TaggedFunction(12) before the outer combine.
        val countryStream = Stream.combineTwo(
            CallableSource(institutionsCall, 0),
            fromResponse.createFlow(refresh),
            TaggedFunction(12)
        )
        val institutionLoader = loader.secondary
        // Passing null as the country asks for institutions across all countries, in contrast to
        // the country-specific source below.
        val allInstitutions = CallableSource(
            androidx.room.l_2(institutionLoader.source.client, null, null, refresh),
            0
        )
        val countryInstitutions = CallableSource(
            androidx.room.l_2(institutionLoader.source.client, accountCountryCode, null, refresh),
            0
        )
        // Carries the full list and the chosen country into the final mapper.
        val countriVal = TaggedValues(14, countries, countryFrom)
        return Stream.combineThree(TaggedMapper(countriVal, 18), countryStream, allInstitutions, countryInstitutions)
    }

    /**
     * Runs after a decode. If the wrapping stream recorded an exception while reading, the decoded
     * bitmap is returned to the pool before the exception is rethrown, so its memory is reused
     * instead of leaked. Without a recorded exception nothing happens.
     */
    override fun onDecodeComplete(pool: BitmapStore, bitmap: Bitmap?) {
        val remoteExecutionException = (this.secondary as CapturingInputStream).exception
        if (remoteExecutionException != null) {
            // A null bitmap has nothing to return to the pool, but the exception is still thrown.
            if (bitmap != null) {
                pool.put(bitmap)
            }
            throw remoteExecutionException
        }
    }

    /**
     * Forwards the pending request together with the result bundle and error to the dialog login
     * handler held in primary.
     */
    override fun handleRequest(message: Bundle?, userAuthHelper: AuthException?) {
        val handle_request: WebLoginHandler = this.primary as DialogLoginHandler
        val request: LoginRequest = this.secondary as LoginRequest
        handle_request.onComplete(request, message, userAuthHelper)
    }

    /**
     * pts is reset before the parent chain is accumulated into it, so earlier contents do not leak
     * into the result.
     */
    override fun mapPointsFromView(transformationMatrix: View, pts: FloatArray) {
        MatrixOps.reset(pts)
        mapPointsInParents(transformationMatrix, pts)
    }

    /**
     * Fetches the review whose id is in primary and hands it to the emitter. Results and the two
     * caught error types are only delivered while the emitter is not disposed. Other exception
     * types propagate out of execute.
     */
    override fun execute(viewBindGlInfo: Emitter) {
        val reviewManager: ApiRepository = this.secondary as ReviewRepository

        // When this check fails, no request is made and a service-unavailable error is delivered.
        // That error is sent without checking isDisposed.
        if (com.bumptech.glide.c_2.C(reviewManager.receiver as Context)) {
            val placeViewModel = ResourceRequest(reviewManager.state as OAuthManager, 6)
            try {
                val review = placeViewModel.fetchById(this.primary as String).body as Review
                // The emitter may already be disposed by the time the blocking fetch returns; then
                // the result is dropped.
                if (!viewBindGlInfo.isDisposed()) {
                    viewBindGlInfo.onSuccess(review)
                }
            } catch (e: ResponseException) {
                if (!viewBindGlInfo.isDisposed()) {
                    viewBindGlInfo.onError(e)
                }
            } catch (e: IOException) {
                if (!viewBindGlInfo.isDisposed()) {
                    viewBindGlInfo.onError(e)
                }
            }
            return
        }
        // Reached only when the check above fails.
        viewBindGlInfo.onError(ApiRepository.serviceUnavailableError())
    }

    /**
     * Launches the keypad screen for result, returning under request code child. For kind 8 it
     * serves the split screen; every other kind is treated as the entry edit screen, with primary
     * and secondary cast to match.
     */
    override fun openKeypad(initialValue: BigDecimal, child: Int, initialCurrency: EntryCurrency, mode: Int) {
        if (kind == 8) {
            // The split screen: the row's amount in its currency, answered under request code child.
            val split = this.primary as SplitEntryFragment
            // The split screen offers only the default and first action modes, not the second.
            val modes = HashMap<KeypadMode, Class<*>>()
            modes[KeypadMode.MODE_DEFAULT] = DefaultModeHandler::class.java
            modes[KeypadMode.MODE_ACTION1] = FirstActionHandler::class.java
            val record = this.secondary as EntryRecord
            // The split amount is passed as its absolute value, so -12.50 opens as 12.50, and the
            // record's own rate info is used.
            val input = KeypadInput(modes, EntryRecord.typeToCode(record.objectType), KeypadValue(initialCurrency, initialValue.abs(), record.rateInfo))
            split.startActivityForResult(KeypadActivity.createIntent(split.activity, input), child)
            return
        }
        // For the edit screen, primary is the fragment and secondary the entry whose type selects
        // the keypad code.
        val fragment: EntryEditFragment = this.primary as EntryEditFragment
        val expenseGroup = (this.secondary as Entry).type

        val callbacksList = HashMap<KeypadMode, Class<*>>()
        callbacksList[KeypadMode.MODE_DEFAULT] = DefaultModeHandler::class.java
        callbacksList[KeypadMode.MODE_ACTION1] = FirstActionHandler::class.java
        callbacksList[KeypadMode.MODE_ACTION2] = SecondActionHandler::class.java

        val param = KeypadValue(
            initialCurrency,
            initialValue,
            fragment.currencyProvider.current()
        )
        // Code 1 is used for expenses and code 2 for every other entry type.
        val input = KeypadInput(callbacksList, if (expenseGroup == EntryType.EXPENSE) 1 else 2, param)
        input.showBudget = true

        // The entry id, budget period, current amount and budget id are copied so the keypad can
        // show the budget next to the amount.
        val entry = fragment.entryState().entry as Entry
        input.entryId = entry.id

        input.periodStart = fragment.budgetState().periodStart
        input.periodEnd = fragment.budgetState().periodEnd

        input.amount = fragment.entryState().amount()
        input.budgetId = fragment.budgetState().budgetId

        // The selectable currencies come from the entry account's currency code and are set on the
        // same value object already placed in input.
        param.currencies = CurrencyListModel(
            fragment.context,
            (fragment.entryState().entry as Entry).account.currencyCode()
        ).currencies

        val intent = KeypadActivity.createIntent(fragment.activity, input)
        // The keypad's answer arrives in the fragment's onActivityResult under request code child.
        fragment.startActivityForResult(intent, child)
    }

    /**
     * Refreshes the "remaining" text. For kind 8 the remaining amount comes from the split helper
     * applied to the entry amount. Otherwise it is the budget remaining after the current entry
     * amount.
     */
    override fun updateRemainingView() {
        if (kind == 8) {
            val split = this.primary as SplitEntryFragment
            val review = split.entrySplitOrTransferPresenter
            // Uses the record's rate info so the remaining value matches the entry's currency
            // conversion.
            CurrencyTextUtils.showRemaining(split.requireView().findViewById(R.id.tvRemaining), split.formatter, split.splitHelper.computeRemaining(review.getEntryAmount()), review.entryRecord.rateInfo, split.requireContext())
            return
        }
        // For the edit screen both the view and the amounts come from the fragment in primary.
        val fragment = this.primary as EntryEditFragment
        val tag =
            fragment.requireView().findViewById<View>(R.id.tvRemaining) as TextView

        val formatter = fragment.currencyFormatter
        // The budget state computes the remainder from the entry's current amount, so edits that
        // change the amount change this value.
        val amount = fragment.budgetState().remaining(fragment.entryState().amount())
        val showZeroDecimals =
            (fragment.entryState().entry as Entry).currency()
        AmountViews.showAmount(
            tag,
            formatter,
            amount,
            showZeroDecimals,
            fragment.requireContext()
        )
    }

    /**
     * Builds a new runtime on every call, with fresh clock objects and the shared default config.
     */
    override fun get(): Any {
        val wallClock = TaggedFunction(10)
        val uptimeClock = TaggedSupplier(9)
        // The scheduler is resolved right here from the provider in primary.
        val scheduler = (this.primary as InstanceProvider<*>).get()
        val uploaderProvider = this.secondary as InstanceProvider<*>
        // The uploader is passed as its provider, not as a resolved value.
        return EventRuntime(wallClock, uptimeClock, RuntimeConfig.DEFAULT, scheduler as EventScheduler, uploaderProvider)
    }

    /**
     * Joins the selected labels with ", ". When the joined text is empty and a non-empty hint
     * exists in secondary, the hint is returned instead. For example, ["Food","Trip"] gives "Food,
     * Trip", and an empty selection with hint "Labels" gives "Labels".
     */
    override fun labelText(): String {
        val hint: String? = this.secondary as String?
        val labels = (this.primary as HorizontalListView).selectedLabels as List<String>
        val labelArray: Array<String> = labels.toTypedArray()

        val builder = StringBuilder()
        // The separator goes before every label except the first, so there is no trailing comma.
        for (i in labelArray.indices) {
            val label = labelArray[i]
            if (i > 0)
                builder.append(", ")

            builder.append(label)
        }
        val labelText = builder.toString()

        // A selection holding only empty strings also joins to empty and yields the hint.
        if (TextUtils.isEmpty(labelText) && !TextUtils.isEmpty(hint))
            return hint!!

        return labelText
    }

    /**
     * Caps stack traces at 1024 frames.
     */
    override fun filter(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        // Traces of 1024 frames or fewer are returned unchanged, and the same array is returned.
        if (stackTrace.size <= 1024)
            return stackTrace

        val stackTraceFilters = this.primary as Array<StackTraceTrimmer>
        var filteredStackTrace: Array<StackTraceElement> = stackTrace

        var i = 0
        while (i < 1) {
            val filter = stackTraceFilters[i]
            if (filteredStackTrace.size <= 1024)
                break

            filteredStackTrace = filter.filter(stackTrace)
            i++
        }

        // Whatever is still longer than 1024 frames is handed to the middle-out trimmer in
        // secondary.
        if (filteredStackTrace.size > 1024)
            return (this.secondary as MiddleOutTrimmer).filter(filteredStackTrace)

        return filteredStackTrace
    }

    /**
     * Delegates saving to the two-argument function stored in primary.
     */
    override fun transform(scope: SaveScope, value: Any?): Any? {
        return (primary as TwoArgFunction).invoke(scope, value)
    }

    /**
     * Fixes the mark limit of the buffered stream in primary.
     */
    override fun onObtainBounds() {
        val fromHashCode: BufferedStream = this.primary as BufferedStream
        // Locking on the stream keeps this from interleaving with other code that synchronizes on
        // the same stream.
        synchronized(fromHashCode) {
            fromHashCode.fixMarkLimit()
        }
    }

    /**
     * Hashes the given key and returns the digest as a lowercase hex string.
     */
    fun computeDigest(tagged_hash: CacheKey): String {
        // Borrows a holder from the pool in secondary; the finally block returns it even when
        // updating the key throws.
        @Suppress("UNCHECKED_CAST")
        val bufferSharedPreference = (this.secondary as ObjectPool<Any>).acquire() as DigestHolder
        // The key writes its bytes into the borrowed digest, and digest() then yields the hash of
        // exactly those bytes.
        return try {
            tagged_hash.updateDiskCacheKey(bufferSharedPreference.digest)
            val sha1: ByteArray = bufferSharedPreference.digest.digest()
            val hexBuffer = HexChars.BUFFER
            // HexChars.BUFFER is shared, so it is filled and turned into a String under its lock;
            // outside it another thread could overwrite the characters.
            synchronized(hexBuffer) {
                for (i1 in sha1.indices) {
                    // Each byte becomes two characters, high nibble first. For byte 0xAB (int
                    // -85), (v and 0xFF) ushr 4 is 10 and v and 0x0F is 11, and those two indexes
                    // are looked up in DIGITS.
                    val v1 = sha1[i1].toInt()
                    val i2 = i1 * 2
                    hexBuffer[i2] = HexChars.DIGITS[(v1 and 0xFF) ushr 4]
                    hexBuffer[i2 + 1] = HexChars.DIGITS[v1 and 0x0F]
                }

                String(hexBuffer)
            }
        } finally {
            // Returning the holder keeps the pool able to reuse it; a holder that is never
            // released is simply replaced by a new one from the factory.
            @Suppress("UNCHECKED_CAST")
            (this.secondary as ObjectPool<Any>).release(bufferSharedPreference)
        }
    }

    /**
     * Fills the data array with -1 and drops the tracked items.
     */
    fun clearArray() {
        // A null array means nothing was tracked yet, so there is nothing to fill.
        val data: IntArray? = this.primary as IntArray?
        if (data != null) {
            Arrays.fill(data, -1)
        }
        // Setting secondary to null means later insertEntries and removeRange calls skip the
        // position updates.
        this.secondary = null
    }

    /**
     * Computes Reed-Solomon error correction codewords and writes them behind the data.
     *
     * @param toEncode data followed by room for the error correction bytes
     * @param ecBytes  number of error correction bytes to append
     */
    fun generateErrorCorrection(toEncode: IntArray, ecBytes: Int) {
        val field: GaloisField = this.primary as GaloisField

        // Zero check bytes are rejected before any work is done.
        if (ecBytes == 0) {
            throw IllegalArgumentException("No error correction bytes")
        }

        // Everything before the last ecBytes entries is data. For example, size 10 with ecBytes 4
        // gives 6 data bytes in slots 0 to 5 and check bytes in slots 6 to 9.
        val dataBytes: Int = toEncode.size - ecBytes
        if (dataBytes <= 0) {
            throw IllegalArgumentException("No data bytes provided")
        }

        val cachedGenerators = this.secondary as ArrayList<GaloisPoly>

        // Builds missing generators from the last cached one up to degree ecBytes. For example,
        // with only [1] cached and ecBytes 2, degrees 1 and 2 are built and appended in order.
        if (ecBytes >= cachedGenerators.size) {
            var lastGenerator = Helpers.elementFromEnd(1, cachedGenerators) as GaloisPoly

            // Each step multiplies the previous generator by (x + a^(degree - 1 + generatorBase)),
            // where a is the field's primitive element taken from expTable.
            for (degree in cachedGenerators.size..ecBytes) {
                var factor = IntArray(2)
                factor[0] = 1
                factor[1] = field.expTable[degree - 1 + field.generatorBase]
                if (factor[0] == 0) {
                    var firstNonZero = 1
                    while (firstNonZero < 2 && factor[firstNonZero] == 0) {
                        firstNonZero++
                    }
                    if (firstNonZero == 2) {
                        factor = intArrayOf(0)
                    } else {
                        val count = 2 - firstNonZero
                        val trimmed = IntArray(count)
                        System.arraycopy(factor, firstNonZero, trimmed, 0, count)
                        factor = trimmed
                    }
                }

                // Both factors must come from the same field object, or the product is
                // meaningless.
                val lastField = lastGenerator.field
                if (!lastField.equals(field)) {
                    throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
                }
                val lastCoefficients = lastGenerator.coefficients
                // A zero factor makes the product the zero polynomial.
                if (lastCoefficients[0] == 0 || factor[0] == 0) {
                    lastGenerator = lastField.zeroPoly
                } else {
                    val length = lastCoefficients.size
                    val factorLength = factor.size
                    val product = IntArray(length + factorLength - 1)
                    // Schoolbook polynomial multiplication in which addition is XOR, because the
                    // field has characteristic 2.
                    for (i in 0 until length) {
                        val coefficient = lastCoefficients[i]
                        for (j in 0 until factorLength) {
                            product[i + j] = product[i + j] xor lastField.multiply(coefficient, factor[j])
                        }
                    }
                    lastGenerator = GaloisPoly(lastField, product)
                }
                // Appending keeps the invariant that list index equals generator degree.
                cachedGenerators.add(lastGenerator)
            }
        }

        // After the cache step, an entry for ecBytes always exists.
        val generator: GaloisPoly = cachedGenerators[ecBytes]

        var infoCoefficients = IntArray(dataBytes)
        // Only the data part is encoded; the check slots are overwritten at the end.
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes)

        if (dataBytes == 0) {
            throw IllegalArgumentException()
        }

        // Strip leading zero coefficients
        if (dataBytes > 1 && infoCoefficients[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < dataBytes && infoCoefficients[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == dataBytes) {
                infoCoefficients = intArrayOf(0)
            } else {
                val count = dataBytes - firstNonZero
                val trimmed = IntArray(count)
                System.arraycopy(infoCoefficients, firstNonZero, trimmed, 0, count)
                infoCoefficients = trimmed
            }
        }

        if (ecBytes < 0) {
            throw IllegalArgumentException()
        }

        // Multiply the data polynomial by x^ecBytes
        val infoLength = infoCoefficients.size
        // The extra ecBytes zero slots at the low end turn the data polynomial into data times
        // x^ecBytes, and multiplying by 1 leaves each value unchanged.
        val shifted = IntArray(infoLength + ecBytes)
        for (i in 0 until infoLength) {
            shifted[i] = field.multiply(infoCoefficients[i], 1)
        }
        // This product is divided by the generator; its remainder becomes the check bytes.
        var remainder = GaloisPoly(field, shifted)

        val generatorField = generator.field
        val generatorCoefficients = generator.coefficients
        val sameField = field.equals(generatorField)
        val zero = field.zeroPoly
        if (!sameField) {
            throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
        }
        // A leading zero would mean a zero generator, which cannot be divided by.
        if (generatorCoefficients[0] == 0) {
            throw IllegalArgumentException("Divide by 0")
        }
        // For the highest-first layout this index picks the highest-degree coefficient.
        val generatorDegree = generator.degree()
        val leadingTerm = generatorCoefficients[generatorCoefficients.size - 1 - generatorDegree]
        if (leadingTerm == 0) {
            throw ArithmeticException()
        }
        // The inverse uses log and exp tables: the inverse of a is a^(size - 1 - log a). For a
        // leading term of 1, log is 0 and the value is expTable[size - 1].
        val inverseLeadingTerm = field.expTable[field.size - field.logTable[leadingTerm] - 1]

        // Polynomial long division by the generator
        var quotient = zero
        // Each pass cancels the remainder's leading term by subtracting a scaled and shifted copy
        // of the generator. It stops once the remainder's degree drops below the generator's or
        // the remainder is zero.
        while (true) {
            val remainderCoefficients = remainder.coefficients
            if (remainder.degree() < generator.degree() || remainderCoefficients[0] == 0) {
                break
            }
            var degreeDifference = remainder.degree() - generator.degree()
            val remainderDegree = remainder.degree()
            // scale is the remainder's leading coefficient times the inverse of the generator's
            // leading coefficient, so the subtraction cancels it exactly.
            val scale = field.multiply(
                remainderCoefficients[remainderCoefficients.size - 1 - remainderDegree],
                inverseLeadingTerm
            )
            val polyField = generator.field
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val term: GaloisPoly
            if (scale == 0) {
                term = polyField.zeroPoly
            } else {
                val generatorLength = generatorCoefficients.size
                // The extra degreeDifference zero slots at the end shift the scaled generator up
                // by that power of x.
                val terms = IntArray(generatorLength + degreeDifference)
                for (i in 0 until generatorLength) {
                    terms[i] = polyField.multiply(generatorCoefficients[i], scale)
                }
                term = GaloisPoly(polyField, terms)
            }
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val monomial: GaloisPoly
            if (scale == 0) {
                monomial = zero
            } else {
                degreeDifference++
                val terms = IntArray(degreeDifference)
                terms[0] = scale
                monomial = GaloisPoly(field, terms)
            }
            quotient = quotient.add(monomial)
            // Adding equals subtracting in characteristic 2, so this removes the leading term from
            // the remainder.
            remainder = remainder.add(term)
        }

        // Only the remainder is kept; its coefficients are the check bytes.
        val p1: IntArray = arrayOf(quotient, remainder)[1].coefficients

        // The remainder can be shorter than ecBytes when its top coefficients are zero. Zeros are
        // written first so the check bytes stay right-aligned; for example, with ecBytes 4 and
        // remainder [5, 9], the slots become 0, 0, 5, 9.
        val numZeroCoeffs = ecBytes - p1.size
        var i = 0
        while (i < numZeroCoeffs) {
            toEncode[dataBytes + i] = 0
            i++
        }

        // Copies the remainder into the check slots right after any padding zeros.
        System.arraycopy(p1, 0, toEncode, dataBytes + numZeroCoeffs, p1.size)
    }

    /**
     * Hands the failure to the callback in primary on the call's callback executor rather than on
     * the thread that reported it.
     */
    override fun onFailure(call: HttpCall, t: Throwable) {
        val callbackExecutor = (secondary as ExecutorCall).callbackExecutor
        val callback = this.primary as ResponseCallback
        // The delivery object carries this holder, the callback and the throwable, and runs when
        // the executor schedules it.
        callbackExecutor.execute(CallbackDelivery(this, callback, t, 3))
    }

    override fun onResponse(call: HttpCall, response: HttpResponse) {
        val callbackExecutor = (secondary as ExecutorCall).callbackExecutor
        val callback = this.primary as ResponseCallback
        callbackExecutor.execute(CallbackDelivery(this, callback, response, 2))
    }

    /**
     * Ensures the data array can hold index `size`, growing it and filling new slots with -1.
     */
    fun ensureCapacity(size: Int) {
        val data: IntArray? = this.primary as IntArray?

        if (data == null) {
            // The first allocation gets at least 11 slots, all marked -1. For example, size 3
            // gives 11 slots and size 20 gives 21.
            val created = IntArray(Math.max(size, 10) + 1)
            this.primary = created
            Arrays.fill(created, -1)
            return
        }
        // Nothing changes when size is already a valid index.
        if (size >= data.size) {
            var capacity = data.size
            // Capacity doubles until it exceeds size. For example, 11 slots and size 30 go to 22
            // and then 44; old values are copied and the new tail is set to -1.
            while (capacity <= size)
                capacity *= 2

            val grown = IntArray(capacity)
            this.primary = grown
            System.arraycopy(data, 0, grown, 0, data.size)
            Arrays.fill(grown, data.size, grown.size, -1)
        }
    }

    /**
     * Returns the PersistedInstallation file, moving it out of the backed-up directory if needed.
     */
    fun getInstallationFile(): File {
        // Double-checked so that later calls skip the lock once the file is known.
        if (this.primary as File? == null) {
            // Locking on the holder makes concurrent first calls agree on one path and one
            // migration attempt.
            synchronized(this) {
                if ((this.primary as File?) == null) {
                    val installationFile = "PersistedInstallation." + (this.secondary as AppInstance).persistenceKey() + ".json"
                    val app = this.secondary as AppInstance
                    app.checkNotDeleted()
                    val noBackupFilesDir = app.context.noBackupFilesDir
                    val file = File(noBackupFilesDir, installationFile)
                    this.primary = file
                    // If the file already exists in the no-backup location, no migration is
                    // needed.
                    if (file.exists()) {
                        return this.primary as File
                    }
                    val backupApp = this.secondary as AppInstance
                    backupApp.checkNotDeleted()
                    val backUpDirectoryFile = File(backupApp.context.filesDir, installationFile)
                    // Moves a file left in the regular files directory into the no-backup
                    // directory. When there is nothing to move, the new path is returned anyway.
                    if (backUpDirectoryFile.exists() && !backUpDirectoryFile.renameTo(this.primary as File)) {
                        Log.e(
                            "PersistedInstallation",
                            "Unable to move the file from back up to non back up directory",
                            IOException("Unable to move the file from back up to non back up directory")
                        )
                        // When the move fails, this call returns the old-location file, while
                        // primary already holds the new path that later calls return.
                        return backUpDirectoryFile
                    }
                }
            }
        }
        return this.primary as File
    }

    /**
     * Returns the digest for the given key, using and updating the cache.
     */
    fun getCachedHash(tagged_hash: CacheKey): String {
        // Only the lookups and writes hold the cache's lock, so the hashing in between does not
        // block other threads.
        var hash: String? = synchronized(this.primary as MemoryCache<Any, Any>) {
            (this.primary as MemoryCache<Any, Any>).get(tagged_hash) as String?
        }
        // Two threads missing on the same key can both compute; both then store the same string.
        if (hash == null) {
            hash = this.computeDigest(tagged_hash)
        }
        val result: String = hash

        // The value is written back even on a hit, which also re-inserts the key into the LRU
        // cache.
        synchronized(this.primary as MemoryCache<Any, Any>) {
            (this.primary as MemoryCache<Any, Any>).put(tagged_hash, result)
            return result
        }
    }

    /**
     * Writes an installation entry as JSON to a temporary file in the files directory, then
     * renames it onto the installation file. The complete content exists before the target name is
     * touched. JSON or IO errors are swallowed, so the caller gets no sign that writing failed.
     */
    fun writePersistedInstallation(installationEntry: InstallationEntry) {
        try {
            val json = JSONObject()
            json.put("Fid", installationEntry.fid)
            // The status is stored as its ordinal; readPersistedInstallation maps it back through
            // EnumSupport.values(5).
            json.put("Status", EnumSupport.ordinal(installationEntry.registrationStatus))
            json.put("AuthToken", installationEntry.authToken)
            json.put("RefreshToken", installationEntry.refreshToken)
            json.put("TokenCreationEpochInSecs", installationEntry.tokenCreationEpochInSecs)
            json.put("ExpiresInSecs", installationEntry.expiresInSecs)
            json.put("FisError", installationEntry.fisError)

            val app = this.secondary as AppInstance
            app.checkNotDeleted()
            // The temporary file gets a unique name, so concurrent writers do not clash before the
            // rename.
            val tempFile = File.createTempFile("PersistedInstallation", "tmp", app.context.filesDir)

            // A failed write removes the partial temporary file before the exception reaches the
            // outer catch.
            try {
                FileOutputStream(tempFile).use { stream ->
                    stream.write(json.toString().toByteArray(Charsets.UTF_8))
                }
            } catch (e: IOException) {
                tempFile.delete()
                throw e
            }

            // getInstallationFile here may trigger the first-time resolution or migration.
            if (!tempFile.renameTo(this.getInstallationFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (ex: JSONException) {
            // write failures are ignored
        } catch (ex: IOException) {
            // write failures are ignored
        }
    }

    /**
     * Shifts entries from `pos` back by `count`, fills the gap with -1
     * and moves the positions of the tracked items accordingly.
     *
     * @param pos   Position (index) in the array where to start
     * @param count How many positions to move
     */
    fun insertEntries(pos: Int, count: Int) {
        val data: IntArray? = this.primary as IntArray?

        if (data == null || pos >= data.size)
            return

        val end = pos + count
        // Growth only makes index end valid; values shifted past the old end are then cut off at
        // the array's end.
        ensureCapacity(end)
        val grown = this.primary as IntArray

        // With length 8 holding a to h, pos 2 and count 3, slots 2 to 4 move to 5 to 7, giving a,
        // b, -1, -1, -1, c, d, e. Entries f, g and h are dropped.
        System.arraycopy(grown, pos, grown, end, grown.size - pos - count)
        Arrays.fill(this.primary as IntArray, pos, end, -1)

        // Without a span list only the array changes.
        val list = this.secondary as ArrayList<SpanItem>?
        if (list != null) for (i in list.indices.reversed()) {
            val ref = (this.secondary as ArrayList<SpanItem>)[i]
            val position = ref.position
            if (position >= pos)
                ref.position = position + count
        }
    }

    /**
     * Renders the normal and the point list for kind 15; every other kind uses the default Object
     * text.
     */
    override fun toString(): String {
        when (kind) {
            // For example, two points give text of the form "Manifold[Normal=n|Points={p1,p2}]".
            15 -> {
                val sb = StringBuilder("Manifold[Normal=")
                sb.append(this.secondary as Vec2?)
                sb.append("|Points={")
                val l = this.primary as ArrayList<*>
                val size = l.size
                for (i in 0 until size) {
                    if (i != 0) {
                        sb.append(",")
                    }

                    sb.append(l[i])
                }

                return sb.append("}]").toString()
            }

            else -> return super.toString()
        }
    }

    /**
     * Removes `count` entries starting at `pos`, fills the freed tail with -1,
     * drops tracked items inside the range and moves the ones behind it.
     *
     * @param pos   Position (index) in the array where to start
     * @param count How many positions to remove
     */
    fun removeRange(pos: Int, count: Int) {
        val data: IntArray? = this.primary as IntArray?
        if (data == null || pos >= data.size)
            return

        val end = pos + count
        // Ensures index end is valid, so the copy below has a source range inside the array.
        ensureCapacity(end)

        val grown = this.primary as IntArray
        // With length 8 holding a to h, pos 2 and count 3, entries f, g and h move to slots 2 to
        // 4.
        System.arraycopy(grown, end, grown, pos, grown.size - pos - count)
        val current = this.primary as IntArray
        // The last count slots are then marked empty, giving a, b, f, g, h, -1, -1, -1.
        Arrays.fill(current, current.size - count, current.size, -1)

        // Iterating from the end lets removeAt run without skipping the item that follows.
        val list = this.secondary as ArrayList<SpanItem>?
        if (list != null) for (i in list.indices.reversed()) {
            val ref = (this.secondary as ArrayList<SpanItem>)[i]
            val position = ref.position
            if (position >= pos) {
                // Items inside the deleted range have no position left, so they are removed rather
                // than shifted.
                if (position < end) {
                    (this.secondary as ArrayList<SpanItem>).removeAt(i)
                } else
                    ref.position = position - count
            }
        }
    }

    /**
     * Reads the persisted installation entry from the installation file.
     */
    fun readPersistedInstallation(): InstallationEntry {
        val buffer = ByteArrayOutputStream()
        val data = ByteArray(16384)

        val json: JSONObject = try {
            FileInputStream(getInstallationFile()).use {
                // Reads in 16 KB chunks until read returns -1, so files of any length are read in
                // full.
                var bytesRead = it.read(data, 0, 16384)
                while (bytesRead >= 0) {
                    buffer.write(data, 0, bytesRead)
                    bytesRead = it.read(data, 0, 16384)
                }
                JSONObject(buffer.toString())
            }
        } catch (ex: IOException) {
            // An unreadable file or malformed JSON is treated as an empty object, so every field
            // below takes its default.
            JSONObject()
        } catch (ex: JSONException) {
            JSONObject()
        }

        // Missing strings become null, the status becomes 0, and both times become 0.
        val fid: String? = json.optString("Fid", null)
        val status: Int = json.optInt("Status", 0)
        val token: String? = json.optString("AuthToken", null)
        val refreshToken: String? = json.optString("RefreshToken", null)
        val creationDate: Long = json.optLong("TokenCreationEpochInSecs", 0L)
        val expirationDate: Long = json.optLong("ExpiresInSecs", 0L)
        val responseCode: String? = json.optString("FisError", null)

        // The flag byte combines bits 1 and 2, so it is 3 here.
        val unsetStatus = InstallationEntry.UNSET_STATUS
        val setFlags = ((0 or 2) or 1).toByte()
        val registrationStatus = EnumSupport.values(5)[status]
        if (registrationStatus == 0) {
            throw NullPointerException("Null registrationStatus")
        }
        // With both time bits set, an entry is returned for every nonzero registration status.
        val flags = ((setFlags.toInt() or 2) or 1).toByte()
        if (flags.toInt() == 3 && registrationStatus != 0) {
            return InstallationEntry(fid, registrationStatus, token, refreshToken, expirationDate, creationDate, responseCode)
        }
        val builder = StringBuilder()
        if (registrationStatus == 0) {
            builder.append(" registrationStatus")
        }
        if ((flags.toInt() and 1) == 0) {
            builder.append(" expiresInSecs")
        }
        if ((flags.toInt() and 2) == 0) {
            builder.append(" tokenCreationEpochInSecs")
        }
        throw IllegalStateException(Helpers.join("Missing required properties:", builder))
    }

    /**
     * Receives whether cached crash reports may be sent. On false it deletes crash files and every
     * report directory, marks the unsent reports as handled, and returns a completed task. On true
     * it signals the data-collection task and chains the task in primary on the background
     * worker's executor.
     */
    override fun then(it: Any?): PendingTask {
        it as Boolean

        val crashlitycs = this.secondary as CrashController
        // Log level 2 below is VERBOSE and level 3 further down is DEBUG, so both messages depend
        // on the tag's log level.
        if (!it) {
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
            }

            // Crash files are chosen by the controller's filter, while the report directories
            // below are emptied completely.
            val logPaths: FileStore = crashlitycs.fileStore
            val logFileFilter = CrashController.CRASH_FILE_FILTER
            val files = FileStore.safeList((logPaths.filesDir as File).listFiles(logFileFilter)) as List<File>
            for (file in files) {
                file.delete()
            }

            // Regular, priority and native report directories are each listed and deleted.
            val dataCollection: FileStore = (crashlitycs.reportManager.persistence as ReportPersistence).fileStore
            ReportPersistence.deleteFiles(FileStore.safeList((dataCollection.reportsDir as File).listFiles()))
            ReportPersistence.deleteFiles(FileStore.safeList((dataCollection.priorityReportsDir as File).listFiles()))
            ReportPersistence.deleteFiles(FileStore.safeList((dataCollection.nativeReportsDir as File).listFiles()))

            // Completes the unsent-reports signal with null before the finished task is returned.
            crashlitycs.unsentReportsHandled.setResult(null)
            return TaskResults.forResult(null)
        }

        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
        }

        val booleanValue: Boolean = it
        // Resolving the data-collection task lets any work waiting on it proceed.
        val userTracker: DataCollectionArbiter = crashlitycs.dataCollectionArbiter
        if (!booleanValue) {
            throw IllegalStateException("An invalid data collection token was used.")
        }
        (userTracker.dataCollectionTask as TaskSource).setResult(null)

        // The continuation carries this holder and runs on the background worker's executor after
        // the task in primary succeeds.
        return (this.primary as PendingTask).onSuccessTask(
            crashlitycs.backgroundWorker.executor,
            TaggedContinuation(this, 19)
        )
    }

    /**
     * Releases a lock obtained by acquire: the lock is freed first, then the channel is closed.
     */
    fun releaseLock() {
        try {
            (this.secondary as FileLock).release()
            (this.primary as FileChannel).close()
        } catch (e: IOException) {
            Log.e(TAG, "encountered error while releasing, ignoring", e)
        }
    }

    // Accumulates into pts the transforms of the view and all of its parents up to the window.
    fun mapPointsInParents(transformationMatrix: View, pts: FloatArray) {
        // A single scratch matrix is reset and reused for every step of the walk.
        val localMatrix: FloatArray = this.primary as FloatArray

        val parentView: ViewParent? = transformationMatrix.parent

        // Recursing to the outermost parent first means the transforms of outer views reach pts
        // before those of inner ones.
        if (parentView is View) {
            mapPointsInParents(parentView, pts)

            val localPaddingX: Float = -transformationMatrix.scrollX.toFloat()
            val localPaddingY = -transformationMatrix.scrollY.toFloat()

            // Each nested view contributes its negative scroll offset and then its left and top
            // inside its parent.
            MatrixOps.reset(localMatrix)
            MatrixOps.translate(localMatrix, localPaddingX, localPaddingY)
            MatrixMath.preTransform(pts, localMatrix)

            val left = transformationMatrix.left.toFloat()
            val top = transformationMatrix.top.toFloat()
            MatrixOps.reset(localMatrix)
            MatrixOps.translate(localMatrix, left, top)
            MatrixMath.preTransform(pts, localMatrix)
        } else {
            // The outermost view uses its location in the window instead of left and top, which
            // ties the chain to window coordinates.
            val code = this.secondary as IntArray
            transformationMatrix.getLocationInWindow(code)
            val localPaddingX: Float = -transformationMatrix.scrollX.toFloat()
            val localPaddingY = -transformationMatrix.scrollY.toFloat()
            MatrixOps.reset(localMatrix)
            MatrixOps.translate(localMatrix, localPaddingX, localPaddingY)
            MatrixMath.preTransform(pts, localMatrix)
            val windowX = code[0].toFloat()
            val windowY = code[1].toFloat()
            MatrixOps.reset(localMatrix)
            MatrixOps.translate(localMatrix, windowX, windowY)
            MatrixMath.preTransform(pts, localMatrix)
        }
        // A view's own transform (rotation, scale, translation) is applied last, and skipped when
        // it is the identity.
        val m1 = transformationMatrix.matrix
        if (!m1.isIdentity) {
            MatrixOps.setFrom(localMatrix, m1)
            MatrixMath.preTransform(pts, localMatrix)
        }
    }

    /**
     * Opens the attachment at the clicked index. A PDF goes to a chooser for PDF viewers. A local
     * image opens in the image viewer. A remote image is loaded with Glide into an ImageTarget.
     */
    override fun onPositionClicked(fileIndex: Int) {
        val activity = this.secondary as EntryDetailsActivity

        val dbHelper: Entry = this.primary as Entry

        // fileIndex must be a valid index into the entry's attachment list.
        val attachment =
            dbHelper.attachments.items()[fileIndex] as Attachment

        // Only the PDF branch uses the download URL; the image branch decides by localPath.
        if (attachment.fileType == AttachmentType.PDF) {
            val path = attachment.downloadUrl

            val pdfUri: Uri = if (attachment.localPath.startsWith("http")) {
                Uri.parse(path)
            } else {
                Uri.parse(path)
            }

            // The read and write grant flags extend to the chosen app, and NO_HISTORY keeps the
            // viewer out of the back stack.
            val intent: Intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(pdfUri, "application/pdf")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            // Without any app that can show PDFs, starting the chooser throws and a toast is shown
            // instead.
            val intent2 = Intent.createChooser(intent, activity.getString(R.string.entry_add_edit_open_pdf))
            try {
                activity.startActivity(intent2)
            } catch (e: ActivityNotFoundException) {
                Toasts.show(
                    activity,
                    R.string.entry_add_edit_no_pdf_viewer
                )
            }
        } else {
            val attachment2: Attachment = dbHelper.attachments.items()[fileIndex] as Attachment

            // A local path starting with "content" is already a content URI and is passed as is.
            // Other local paths are file URIs that must become shareable content URIs first.
            if (!attachment2.localPath.startsWith("http")) {
                val path = attachment2.localPath

                val imageUri: Uri = if (path.startsWith("content")) {
                    Uri.parse(path)
                } else {
                    // URI.create expects a file: URI string; the FileProvider authority must match
                    // the app's provider declaration.
                    val attachmentFile =
                        File(URI.create(path))
                    FileProvider.getUriForFile(
                        activity,
                        "com.garlalio.android.expensoor.cache_directory_provider",
                        attachmentFile
                    )
                }

                ImageViewer.open(activity, imageUri)
            } else {
                // Remote images load as a bitmap from the stored path with "full.jpg" appended,
                // using the application context so the request does not depend on the activity's
                // lifecycle.
                val requestManager: RequestManager = Glide.with(activity.applicationContext)
                val request = requestManager.asBitmap()
                    .load(attachment2.localPath + "full.jpg")
                request.into(ImageTarget(activity, 1))
            }
        }
    }
}
