/*
 * Wraps one target object together with an integer kind and implements many unrelated callback and
 * helper interfaces over that pair. As a result, one class serves as an adapter-delegate registry,
 * export and login listener, HTTP callback, stream reader, model-loader factory, reflective
 * constructor and more. Constructors pick the kind and either build or accept the target. Each
 * method then casts target to the one type it expects, and methods shared by several kinds branch
 * on kind. Apart from kind and target, instances carry no state. A holder only works with the
 * methods that match how it was built; a method whose cast does not fit the target throws
 * ClassCastException.
 */
package app.ui

import accounts.AccountStore

import adapter.delegates.AdapterDelegate

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.util.Log
import android.util.SparseArray

import app.core.UncheckedException

import animation.Animation
import animation.Animations
import animation.ArcSegment

import com.telbelia.sdk.java.ApiAuth

import arrays.ArrayHelper

import assets.BundleParser
import assets.ExportFilter

import attrs.Styleables

import bounds.IndexBounds

import app.planning.chart.BarEntry as ChartEntry

import behavior.PurchaseIntents

import collection.LongList

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.activities.KeypadActivity
import com.garlalio.android.expensoor.activities.account.delete.force.AccountForceDeleteActivity
import com.telbelia.api.rest.model.BankConnection

import composition.CompositionErrors

import core.NullValueException
import core.UnitValue

import coroutines.CancellableContinuation
import coroutines.Continuation

import app.forms.DeleteConnectionCallback as DeleteCallback
import app.forms.ConnectionType as DeleteType

import diagnostics.Errors

import app.dispatch.Dispatcher

import encoding.Encoder
import com.bumptech.glide.load.Options

import events.ResetListener

import export.ui.AllDataExportFragment as ExportFragment
import export.ui.ExportItemActions as ExportListener

import app.format.ValueFormatter

import functions.ArrayMapper
import functions.Combiner

import futures.Futures
import futures.ResponseFuture

import com.google.android.gms.auth.api.signin.GoogleSignInClient as SignInClient

import helpers.RangeHelper
import helpers.ResultHelper

import http.Call
import http.Callback
import http.Invocation
import http.Response

import inject.EntriesTable
import inject.ValueProvider

import adapter.holders.BaseViewHolder as ItemViewHolder

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.CancellationException

import json.ObjectConstructor

import app.dialog.SubmitListener
import app.layout.ValueHolder

import loading.CachedModelLoader
import glide.registry.ModelLoaderFactory as LoaderFactory
import loading.ModelCache
import glide.registry.ModelLoader
import glide.registry.ModelLoaderRegistry as MultiLoaderFactory
import glide.registry.ResourceAssetLoader as ResourceLoader

import login.LoginManager

import export.ExportModel

import app.bank.sync.BankSyncRequest as DeleteAccountParams

import profiles.CurrentProfile

import providers.Provider

import requests.PendingRequest

import sdk.ProfileStore
import sdk.SdkContext as Sdk
import sdk.SessionStore

import session.CurrentSession

import com.google.android.material.shape.ShapeAppearanceModel as ShapeModel

import signin.ContextHolder

import storage.EventStoreHelper

import store.BudgetsTable
import store.ValuesStore

import streams.ByteReader
import streams.CompletionListener
import streams.EndOfStreamException

import tables.TagsTable

import text.TextUtils2 as StringBuilders

import com.google.android.material.resources.MaterialResources as ResourceHelper

import app.time.DateValue as CalendarDate

import app.pdf.DateFormats as DateFormatter
import com.telbelia.api.rest.model.PlanningItem as PlanPoint
import ui.Messages

import bank.sync.ConnectionUpdate as DeleteConnectionParams
import app.export.ExportFormPresenter as UseCase

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import sharing.ExportIntents as FileActions

import vectors.MutableVector

import views.ListController

/**
 * Both fields are JvmField so Java callers read them directly. target stays var because several
 * constructors delegate with null and fill it in their own body.
 */
class MultiTypeHolder private constructor(@JvmField val kind: Int, @JvmField var target: Any?) : EntriesTable, TagsTable, Animations, ResetListener,
    LoaderFactory, Encoder, SubmitListener, ValueFormatter, Callback, ArrayMapper, ExportListener, BudgetsTable, ByteReader, ObjectConstructor {

    /**
     * Same as the primary constructor with the arguments swapped, so callers can pass the target
     * first.
     */
    constructor(target: Any?, kind: Int): this(kind, target)

    companion object {
        // Volatile makes a write from one thread visible to readers on other threads.
        @JvmField
        @Volatile
        var sInstance: MultiTypeHolder? = null

        @JvmStatic
        fun fromStyleResource(context: Context, styleResId: Int): MultiTypeHolder {
            // Fails with the given message when styleResId is 0, before any TypedArray is
            // obtained.
            PurchaseIntents.check(
                "Cannot create a CalendarItemStyle with a styleResId of 0",
                styleResId != 0
            )
            // Attributes are read by their index into the Styleables.CALENDAR_ITEM array; every
            // dimension and resource id falls back to 0 when the style leaves it unset.
            val a = context.obtainStyledAttributes(styleResId, Styleables.CALENDAR_ITEM)
            val currentDay: Int =
                a.getDimensionPixelOffset(
                    0,
                    0
                )
            val currentDayOverlay: Int =
                a.getDimensionPixelOffset(
                    2, 0
                )
            val today: Int =
                a.getDimensionPixelOffset(
                    1,
                    0
                )
            val selectedDay: Int =
                a.getDimensionPixelOffset(
                    3,
                    0
                )
            // The four offsets become the left, top, right and bottom of the margin rectangle in
            // that order, and the constructor later requires each to be non-negative.
            val iconWrapMargin =
                Rect(currentDay, currentDayOverlay, today, selectedDay)
            val containerBackgroundTintList = ResourceHelper.getColorStateList(
                context, a, 4
            )
            val icon = ResourceHelper.getColorStateList(
                context, a, 9
            )
            val iconTintList = ResourceHelper.getColorStateList(
                context, a, 7
            )
            val iconSize: Int =
                a.getDimensionPixelSize(
                    8,
                    0
                )
            // The shape model is built from two resource ids of the style, both defaulting to 0.
            val iconCornerSize: ShapeModel = ShapeModel.builder(
                context, a.getResourceId(
                    5,
                    0
                ), a.getResourceId(6, 0)
            ).build()
            // The TypedArray must be recycled after the last read; by this point every needed
            // value is already held in a local.
            a.recycle()
            // Delegates to the six-argument constructor, which validates the margin and makes the
            // shape model the target under kind 12.
            return MultiTypeHolder(
                containerBackgroundTintList,
                icon,
                iconTintList,
                iconSize,
                iconCornerSize,
                iconWrapMargin
            )
        }
    }

    /**
     * Holds the auth object as target under kind 28.
     */
    constructor(apiAuth: ApiAuth): this(28, apiAuth)

    /**
     * Builds a default target for the given kind. Kind 8 leaves target null, and any kind not
     * listed gets an empty HashSet, which snapshot reads.
     */
    constructor(kind: Int): this(kind, null) {
        this.target =
            when (kind) {
                25 -> {
                    val store = ValuesStore()
                    // A store may only enter a composition once
                    if (!store.released) {
                        // Entering twice is reported through CompositionErrors.fail; a released
                        // store skips both the check and enter().
                        if (store.entered) {
                            CompositionErrors.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                        }
                        // enter() runs before the flag is set, so the flag only records a store
                        // whose enter() returned normally.
                        store.enter()
                        store.entered = true
                    }
                    store
                }
                // Kind 21 starts a vector with 16 empty slots for the pending requests that
                // cancelAll and resumeAll drain.
                21 -> MutableVector(arrayOfNulls<PendingRequest>(16))
                // Kind 11 starts the delegate registry used by addDelegate, getDelegate and
                // bindItem.
                11 -> SparseArray<AdapterDelegate>()
                // Kind 14 makes the cache that build hands to a CachedModelLoader.
                14 -> ModelCache(7)
                8 -> null
                else -> HashSet<Any>()
            }
    }

    // Builds the arc segments between each pair of consecutive key times
    constructor(points: IntArray, curves: FloatArray, doubles: Array<FloatArray>): this(5, null) {
        // There is one row per interval between consecutive entries of curves: for 3 entries there
        // are 2 rows. An empty curves array gives size -1 and throws NegativeArraySizeException.
        // points needs one entry per row, and doubles needs one more entry than there are rows.
        val pathBounds = arrayOfNulls<Array<ArcSegment?>>(curves.size - 1)
        // arcDirection remembers the last explicit direction so type 3 can toggle it; curveType
        // remembers the mode used by the previous interval.
        var arcDirection = 1
        var curveType = 1
        for (i in 0 until pathBounds.size) {
            val pathType = points[i]
            // Types 1 and 2 set the arc direction, 3 flips it; unknown types keep the previous mode
            val fromArcDirection =
                when (pathType) {
                    0 -> 3
                    1 -> {
                        arcDirection = 1
                        arcDirection
                    }
                    2 -> {
                        arcDirection = 2
                        arcDirection
                    }
                    3 -> {
                        // Starting from the default 1, a type 3 yields 2, and a second type 3
                        // yields 1 again.
                        arcDirection = if (arcDirection != 1) 1 else 2
                        arcDirection
                    }
                    4 -> 4
                    5 -> 5
                    else -> curveType
                }
            // Storing the chosen mode lets an unknown type repeat it: types [2, 9] give modes 2
            // then 2, and [0, 9] give 3 then 3.
            curveType = fromArcDirection
            // Each segment pairs two values from row i with the matching two from row i+1, so
            // doubles[i+1] must be at least as long as doubles[i] rounded down to even.
            val pointIntervals = doubles[i]
            val curveIntervals = doubles[i + 1]
            val roundedStartX = curves[i]
            val roundedStartY = curves[i + 1]
            val pathBoundArray =
                arrayOfNulls<ArcSegment>(pointIntervals.size / 2)
            for (j in pathBoundArray.indices) {
                val index = j * 2
                // All segments of one interval share that interval's mode and the pair curves[i],
                // curves[i+1].
                pathBoundArray[j] = ArcSegment(
                    fromArcDirection,
                    roundedStartX,
                    roundedStartY,
                    pointIntervals[index],
                    pointIntervals[index + 1],
                    curveIntervals[index],
                    curveIntervals[index + 1]
                )
            }
            pathBounds[i] = pathBoundArray
        }
        // The finished rows replace the null target passed to the primary constructor under kind
        // 5.
        this.target = pathBounds
    }

    constructor(
        containerBackgroundTintList: ColorStateList?,
        icon: ColorStateList?,
        iconTintList: ColorStateList?,
        iconSize: Int,
        iconCornerSize: ShapeModel,
        iconWrapMargin: Rect
    ): this(12, iconCornerSize) {
        // Each edge of the margin must be non-negative; a negative value fails here, before the
        // holder can be used.
        PurchaseIntents.checkNonNegative(iconWrapMargin.left)
        PurchaseIntents.checkNonNegative(iconWrapMargin.top)
        PurchaseIntents.checkNonNegative(iconWrapMargin.right)
        PurchaseIntents.checkNonNegative(iconWrapMargin.bottom)
    }

    constructor(points: LongArray?): this(13, null) {
        // A null array yields an empty LongList(16). Otherwise the values are copied first, so
        // later writes to the caller's array do not reach the list.
        this.target = if (points != null) {
            val points = points.copyOf()
            val list = LongList(points.size)
            // Inserts the copied values at the current end of the list
            val index = list.size
            if (index < 0) {
                IndexBounds.throwIndexOutOfBounds("")
            }
            if (points.size != 0) {
                // required is the size after insertion. When the backing array is too small, it
                // grows to the larger of required and one and a half times its length: capacity 4
                // with 10 new values gives max(10, 6) = 10.
                val required = points.size + index
                val content = list.content
                if (content.size < required) {
                    list.content = content.copyOf(Math.max(required, content.size * 3 / 2))
                }
                val grown = list.content
                val size = list.size
                if (index != size) {
                    ArrayHelper.copyInto(grown, grown, points.size + index, index, size)
                }
                // Copies all the new values into the backing array starting at index, then size
                // grows by their count.
                ArrayHelper.copyInto(points, grown, index, 0, points.size)
                list.size += points.size
            }
            list
        } else {
            LongList(16)
        }
    }

    /**
     * Each delegate is keyed by the registry's current size, so registration order assigns view
     * types 0, 1, 2 and so on. Registering the same delegate twice gives it two view types, and
     * null is rejected with a NullPointerException.
     */
    fun <T : AdapterDelegate> addDelegate(delegate: T?) {
        val set = (target as SparseArray<T>)
        if (delegate != null) {
            set.put(set.size(), delegate)
        } else {
            throw NullPointerException("AdapterDelegate is null!")
        }
    }

    /**
     * Returns null for a view type with no registered delegate, which bindItem turns into an
     * exception.
     */
    fun getDelegate(viewType: Int): AdapterDelegate? {
        return (target as SparseArray<AdapterDelegate?>)[viewType]
    }

    /**
     * Synchronizes on the set itself while wrapping it; the result is a read-only view over the
     * same HashSet.
     */
    fun <T> snapshot(): Set<T> {
        val set = target as HashSet<T>
        synchronized(set) { return Collections.unmodifiableSet(set) }
    }

    fun bindItem(model: Any?, binderLookUpId: Int, viewHolder: ItemViewHolder, payloads: List<*>?) {
        // Dispatch uses the holder's view type, not the model; the model, lookup id and payloads
        // go to the delegate unchanged.
        val bindItem = getDelegate(viewHolder.itemViewType)
        if (bindItem != null) {
            bindItem.bindViewHolderWithPayloads(model, binderLookUpId, viewHolder, payloads)
            return
        } else {
            // The message names both the lookup id and the view type, so the missing registration
            // can be identified.
            throw NullPointerException(
                StringBuilders.builderWithInt(
                    binderLookUpId,
                    "No delegate found for item at position = ",
                    " for viewType = "
                )
                    .append(viewHolder.itemViewType).toString()
            )
        }
    }

    /**
     * A deletion is subscribed first for every result code, followed by sign-in cleanup that
     * depends on the code. Code 1 checks for a stored account, code 2 clears the login state when
     * no session is current, and any other code only triggers the deletion.
     */
    fun handleLoginResult(resultCode: Int, resultMessage: String) {
        val activity = target as AccountForceDeleteActivity
        // A single connection is deleted by its entity id through singleDeleter; otherwise the
        // whole bank connection goes through connectionDeleter. Both pass resultMessage with the
        // flag true, and the two callbacks differ only in the number given with the presenter.
        if (activity.connectionType == DeleteType.SINGLE) {
            val presenter = activity.presenter
            val accountId = activity.singleConnection.entityId
            (presenter.singleDeleter as UseCase).subscribe(
                DeleteCallback(
                    presenter,
                    2
                ), DeleteAccountParams(accountId, resultMessage, true)
            )
        } else {
            val presenter = activity.presenter
            val connection: BankConnection = activity.bankConnection
            val useCase = presenter.connectionDeleter as UseCase
            val callback = DeleteCallback(presenter, 0)
            useCase.subscribe(
                callback,
                DeleteConnectionParams(
                    connection,
                    resultMessage,
                    true
                )
            )
        }
        if (resultCode == 1) {
            val storage = AccountStore.getInstance(Sdk.getApplicationContext())
            // The stored account is read while holding the store's monitor.
            val account = synchronized(storage) {
                storage.signInAccount as GoogleSignInAccount?
            }
            // With no stored account the sign-in client is signed out and the method returns; when
            // an account exists, code 1 does nothing more.
            if (account == null) {
                (activity.googleLogin.authClient as SignInClient).signOut().addOnCompleteListener(CompletionListener(2))
                return
            }
        }
        if (resultCode == 2) {
            // Runs only when no session is current. It clears the current session and profile in
            // both stores, then turns off express login.
            if (CurrentSession.get() == null) {
                val prefs = LoginManager.getInstance()
                val provider = SessionStore.holder.getInstance()
                provider.setCurrent(null, true)
                CurrentProfile.set(null)
                ProfileStore.holder.getInstance().setCurrent(null, true)
                val editor: SharedPreferences.Editor = prefs.preferences.edit()
                editor.putBoolean("express_login_allowed", false)
                // apply() writes the preference asynchronously, so the method returns before the
                // change reaches disk.
                editor.apply()
            }
        }
    }

    /**
     * Codes 1 and 2 each show their own login error string through Messages; any other code shows
     * nothing.
     */
    fun onLoginFailed(errorCode: Int) {
        val layout: AccountForceDeleteActivity = target as AccountForceDeleteActivity
        if (errorCode == 1) {
            val errorMsg = layout.getString(
                R.string.signup_error_login_google
            )
            Messages.show(layout, errorMsg)
        } else if (errorCode == 2) {
            val errorMsg = layout.getString(
                R.string.signup_error_login_facebook
            )
            Messages.show(layout, errorMsg)
        }
    }

    /**
     * Ignores the submitted value, returns the activity's settings as the result with RESULT_OK
     * (-1), then finishes the activity.
     */
    override fun onSubmit(value: ValueHolder) {
        val activity = target as KeypadActivity
        val intent = Intent()
        intent.putExtra("settings", activity.settings)
        activity.setResult(-1, intent)
        activity.finish()
    }

    /**
     * Passes the model and its list index straight to the export fragment.
     */
    override fun downloadFile(exportModel: ExportModel, index: Int) {
        (target as ExportFragment).downloadExport(exportModel, index)
    }

    override fun openFile(exportModel: ExportModel) {
        val fragment = target as ExportFragment
        // The menu is closed first. fileUri must be set, since a null value throws
        // NullPointerException at the !! before the activity is fetched.
        fragment.closeMenu()
        val uri = exportModel.fileUri!!
        val activity = fragment.requireActivity()
        FileActions.open(uri, activity)
    }

    /**
     * Follows the same sequence as openFile but hands the URI to the share action.
     */
    override fun shareFile(exportModel: ExportModel) {
        val fragment = target as ExportFragment
        fragment.closeMenu()
        val uri = exportModel.fileUri!!
        val activity = fragment.requireActivity()
        FileActions.share(uri, activity)
    }

    /**
     * Unpacks a two-element array into the two arguments of the wrapped Combiner and returns its
     * result. Any other length throws: a three-element array gives "Array of size 2 expected but
     * got 3".
     */
    override fun apply(arg: Any?): Any? {
        val data = arg as Array<*>
        return if (data.size == 2) {
            (target as Combiner).apply(
                data[0],
                data[1]
            )
        } else {
            throw IllegalArgumentException("Array of size 2 expected but got " + data.size)
        }
    }

    override fun readInt(): Int {
        // Combines two bytes with the first as the high byte: bytes 1 and 2 give 1 shl 8 or 2 =
        // 258. Kotlin evaluates the left call first, which fixes this order.
        return readShort().toInt() shl 8 or readShort().toInt()
    }

    /**
     * Returns one unsigned byte, 0 to 255, as a Short. At end of stream it throws
     * EndOfStreamException instead of returning -1.
     */
    override fun readShort(): Short {
        val `is` = target as InputStream
        val ch = `is`.read()
        if (ch == -1) throw EndOfStreamException()
        return ch.toShort()
    }

    /**
     * The index is ignored; every position returns the same wrapped animation.
     */
    override fun get(index: Int): Animation {
        return target as Animation
    }

    /**
     * Formats the `to` value of the entry's plan point as a short month; the entry's tag must be a
     * PlanPoint.
     */
    override fun format(entry: ChartEntry): String {
        val date = CalendarDate((entry.tag as PlanPoint).to)
        return DateFormatter.formatShortMonth(date)
    }

    /**
     * Clears the list before stopping the refresh indicator.
     */
    override fun reset() {
        (target as ListController).clear()
        (target as ListController).setRefreshing(false)
    }

    /**
     * Kinds 1 to 3 build their value from target, with kinds 1 and 2 expecting another
     * MultiTypeHolder there. Every other kind delegates to a wrapped ValueProvider and throws
     * IllegalStateException when target is null.
     */
    override fun provide(): Any {
        return when (kind) {
            // Each call builds a new ExportFilter around a fresh Dispatcher over the inner holder.
            1 -> ExportFilter(ValueProvider(Dispatcher(target as MultiTypeHolder, 5)))
            // Reaches through the inner holder's own target, which must be a ContextHolder.
            2 -> BundleParser(((target as MultiTypeHolder).target as ContextHolder).context)
            3 -> (target as ContextHolder).context
            else -> {
                val provider = target as ValueProvider?
                if (provider == null) {
                    throw IllegalStateException()
                }
                provider.provide()
            }
        }
    }

    /**
     * Each call creates a new EventStoreHelper from the provider's context,
     * EventStoreHelper.VERSION and a fixed database name; the provider must return a Context.
     */
    override fun get(): Any {
        val edit = target as Provider
        val context = edit.get() as Context
        val version = EventStoreHelper.VERSION
        return EventStoreHelper(version, context, "com.google.android.datatransport.events")
    }

    override fun newInstance(): Any? {
        // target must be a non-null Constructor, which each call invokes with no arguments.
        val constructor = (target as Constructor<*>?)!!
        try {
            return constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke $constructor with no args", e)
        } catch (e: InvocationTargetException) {
            // Uses the exception the constructor itself threw as the cause, not the reflection
            // wrapper.
            throw RuntimeException("Failed to invoke $constructor with no args", e.targetException)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(
                "Unexpected IllegalAccessException occurred (Gson 2.9.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                e
            )
        }
    }

    /**
     * Keeps skipping until count bytes are gone or the stream ends, then returns how many were
     * skipped. A count of 0 or less returns 0 without touching the stream.
     */
    override fun skip(count: Long): Long {
        val input = target as InputStream?
        if (count <= 0) {
            return 0
        }

        var toSkip = count
        while (toSkip > 0) {
            val skipped = input!!.skip(toSkip)
            // skip may return 0 before the end, so one byte is read to tell the cases apart: -1
            // ends the loop, and any other byte counts as one skipped.
            if (skipped <= 0) {
                if (input.read() == -1) {
                    break // reached EOF
                } else {
                    toSkip--
                }
            } else {
                toSkip -= skipped
            }

        }
        // For count 10 on a stream with 6 bytes left, skip returns 6, the next skip returns 0 and
        // read returns -1. toSkip is then 4, so 6 is returned.
        val skipped = count - toSkip
        return skipped
    }

    /**
     * Copies every continuation out first and only then cancels, so changes made to the vector
     * while cancelling do not disturb the walk. Afterwards the vector must be empty; any request
     * still present is reported through Errors.raise.
     */
    fun cancelAll(exception: CancellationException) {
        val requests = target as MutableVector<*>
        val size: Int = requests.size
        val continuations = arrayOfNulls<CancellableContinuation>(size)
        for (i in 0 until size) {
            continuations[i] = (requests.content[i] as PendingRequest).continuation
        }
        for (i in 0 until size) {
            continuations[i]!!.cancel(exception)
        }
        if (requests.size != 0) {
            Errors.raise("uncancelled requests present")
        }
    }

    override fun onFailure(call: Call, e: Throwable) {
        // Kind 19 fails a ResponseFuture; every other kind resumes a Continuation with a failure
        // result wrapping e.
        when (kind) {
            19 -> Futures.fail(target as ResponseFuture, e)
            else -> (target as Continuation).resumeWith(ResultHelper.failure(e))
        }
    }

    /**
     * For both target types, an unsuccessful response becomes an UncheckedException carrying the
     * response. A successful one completes the future with its body as is, but for a continuation
     * a null body is an error.
     */
    override fun onResponse(call: Call, response: Response) {
        when (kind) {
            19 -> {
                val callback = target as ResponseFuture
                if (response.raw.isSuccessful()) {
                    Futures.complete(callback, response.body)
                } else {
                    Futures.completeWithError(callback, UncheckedException(response))
                }
            }
            else -> {
                val continuation = target as Continuation
                if (response.raw.isSuccessful()) {
                    val body = response.body
                    if (body == null) {
                        val request = call.request()
                        // The request's Invocation tag names the interface method behind the call,
                        // and the message gives its declaring class's full name, a dot and the
                        // method name. A request without that tag throws NullValueException
                        // directly.
                        val invocation = Invocation::class.java.cast(request.tags[Invocation::class.java])
                            ?: throw NullValueException()
                        val method: Method = invocation.method
                        val line = StringBuilder("Response from ")
                        val declaringClass: Class<*> = method.declaringClass
                        val message = line.append(declaringClass.name).append('.').append(method.name)
                            .append(" was null but response body type was declared as non-null").toString()
                        continuation.resumeWith(ResultHelper.failure(NullValueException(message)))
                    } else {
                        continuation.resumeWith(body)
                    }
                } else {
                    continuation.resumeWith(ResultHelper.failure(UncheckedException(response)))
                }
            }
        }
    }

    override fun build(factory: MultiLoaderFactory): ModelLoader {
        // Kind 14 returns a loader over the cached ModelCache. Every other kind expects Resources
        // as target and builds a loader that delegates to the factory's Uri-to-InputStream loader.
        when (kind) {
            14 -> return CachedModelLoader(
                target as ModelCache?,
                1
            )
            else -> return ResourceLoader(target as Resources, factory.build(Uri::class.java, InputStream::class.java))
        }
    }

    /**
     * Resumes the pending continuations with the unit value in index order, then clears the
     * vector; target must not be null.
     */
    fun resumeAll() {
        val requests = target as MutableVector<*>?
        var i = 0
        val range = RangeHelper.until(i, requests!!.size)
        var start = range.first
        val end = range.last
        while (start <= end) {
            (requests.content[start] as PendingRequest).continuation.resumeWith(UnitValue.INSTANCE)
            // Breaking on the last index stops before start++, so the loop cannot step past end.
            if (start == end) {
                break
            }
            start++
        }
        requests.clear()
    }

    /**
     * Copies the stream into the file through a 65536-byte buffer borrowed from the pool. It
     * returns true on success and false on an IOException, which is logged only when debug logging
     * is enabled for the StreamEncoder tag.
     */
    override fun writeStreamToFile(source: Any?, file: File, options: Options): Boolean {
        val data = source as InputStream
        val arrayPool = (target as ArrayPool)!!
        val buffer = arrayPool.get(
            65536,
            ByteArray::class.java
        ) as ByteArray
        var fos: OutputStream? = null
        return try {
            try {
                fos = FileOutputStream(file)
                while (true) {
                    val lengthRead = data.read(buffer)
                    if (lengthRead == -1) {
                        break
                    }
                    fos.write(buffer, 0, lengthRead)
                }
                // Closing inside the try lets a failing close count as a failure; the finally
                // block closes again and ignores errors.
                fos.close()
                true
            } catch (e: IOException) {
                if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                    Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
                }
                false
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close()
                } catch (e: IOException) {
                    // Do nothing.
                }
            }
            // The buffer goes back to the pool on every path, success or failure.
            arrayPool.put(buffer)
        }
    }

    /**
     * Reads until byteCount bytes sit in buffer from offset 0 or the stream ends, and returns the
     * count. A partial read is returned as is: asking 8 from a stream with 5 left returns 5. It
     * throws EndOfStreamException only when nothing could be read, and byteCount 0 returns 0.
     */
    override fun readFully(byteCount: Int, buffer: ByteArray): Int {
        val input = target as InputStream
        var needed = byteCount
        var read = 0
        while (needed > 0) {
            val readNow = input.read(buffer, read, needed)
            if (readNow == -1) {
                break
            }
            read += readNow
            needed -= readNow
        }
        if (read == 0 && needed > 0) {
            throw EndOfStreamException()
        }
        return read
    }
}
