/*
 * Packs an integer kind and two untyped slots, primary and secondary, into one object that
 * implements many unrelated callback and adapter interfaces. Each constructor fills the slots with
 * the objects one role needs, and each interface method casts them back to the types it expects.
 * Calling a method that does not match the way the instance was built fails with a
 * ClassCastException. Some roles hold containers, such as sparse arrays, ordered maps, LRU caches
 * or a lock map with a pool. Others wrap a Room database, a SQL query, a reflective allocator, an
 * axis-aligned box, a dialog or a main-thread callback, and attachEditText, applySpan and
 * clearPendingRequest overwrite a slot after construction.
 */
package app.core

import accounts.AccountEntry
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.view.autofill.AutofillId
import android.view.contentcapture.ContentCaptureSession
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.work.impl.model.Preference
import androidx.work.impl.WorkDatabase
import app.support.ResourceRequest
import app.auth.OAuthManager
import errors.ApiException
import appctx.ContextModule
import bankpicker.CountryInstitutions
import bankpicker.InstitutionsState
import com.bumptech.glide.load.ResourceEncoder as BitmapWriter
import com.bumptech.glide.load.resource.bitmap.BitmapResource as PooledBitmapResource
import androidx.collection.LruCache as SizedCache
import app.time.DateValue as CalendarDate
import callbacks.ResultCallback
import java.util.Objects as NullChecks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.bank.mvp.connection.edit.BankConnectionEditActivity
import com.garlalio.android.expensoor.widgets.harmonica.DateViewItem
import com.telbelia.api.rest.model.BankConnection
import com.telbelia.api.rest.model.BankInstitutionCountry
import com.telbelia.api.rest.model.Item
import com.telbelia.api.rest.model.Review
import common.ActionRunnable
import common.ClientConfig
import common.ClientRepository
import common.ContextClient
import common.ObjectPool
import app.database.AccountsContract as AccountContract
import app.loader.ReportLoader as CursorLoaderBase
import app.loader.ContentQuery as QueryCursorLoader
import app.ui.widgets.DateChangeListener
import dialogs.DialogController
import reactive.DisposableResource as DisposableHandle
import emitter.Emitter as ResultEmitter
import emoji.EmojiMetadata
import emoji.EmojiSpan
import emoji.ModifiableSpannable
import emoji.SpanCallback
import com.bumptech.glide.load.Options as EncodeOptions
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.ResourceEncoder as ResourceWriter
import io.reactivex.exceptions.Exceptions as ErrorUtils
import functions.Mapper as MapFunction
import functions.Combiner as PairFunction
import org.dyn4j.geometry.Transform
import org.dyn4j.geometry.Vector2
import graph.ComponentHolder
import com.google.android.material.internal.ViewUtils.RelativePadding as InitialPadding
import holders.LockEntry
import app.http.ExecutorCall
import app.http.HttpCall
import app.http.ResponseCallAdapter
import inject.InstanceFactory
import inject.WrappedProvider
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.WindowInsetsCompat as WindowInsetsState
import bank.sync.CountryResolver
import bank.sync.AuthTokenRequest as InstitutionQuery
import items.ItemChecks
import java.io.File
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectStreamClass
import java.lang.reflect.Type
import java.util.Objects
import java.util.concurrent.Executor
import app.loading.LoaderCallbacks as LoaderHooks
import org.dyn4j.resources.Messages
import modules.ModuleBinding
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool as BitmapPoolStore
import async.EmitterTask as EmitterSource
import reactive.SingleResultObserver as ResultObserver
import reflection.FallbackAllocator
import reflection.InputStreamAllocator
import reflection.InstanceAllocator
import reflection.ObjectCreator
import reflection.StreamClassAllocator
import reflection.UnsafeBackedAllocator
import registry.TypeEntry
import requests.PendingRequest
import com.bumptech.glide.load.engine.Resource as HeldResource
import androidx.appcompat.widget.SearchView.OnQueryTextListener as QueryListener
import app.entries2.EntriesFragment as SearchController
import app.entries2.TaskRunnable as SearchTask
import common.TaskRegistry
import androidx.sqlite.db.SimpleSQLiteQuery as ArgumentBinder
import androidx.sqlite.db.SupportSQLiteQuery as BoundQuery
import androidx.sqlite.db.SupportSQLiteProgram as QueryProgram
import androidx.collection.LruCache as SizedStore
import api.requests.InteractionEdge as ApiTask
import api.requests.InteractionEdge as ReviewTask
import sync.SheetInsetsState
import com.google.android.gms.tasks.Task as CompletedTask
import com.google.android.gms.tasks.OnCompleteListener as CompletionListener
import com.google.android.gms.tasks.TaskCompletionSource as TaskCallback
import text.StringBuilders
import app.sync.SyncAction as UrlParams
import com.bumptech.glide.util.Preconditions as Checks
import androidx.core.view.ViewCompat as ViewCompatHelper

/**
 * Multi-purpose holder of two values whose behaviour depends on [kind].
 */
class DispatchHolder : InstanceFactory<Any?>, ObjectCreator, EmitterSource, ResponseCallAdapter, CompletionListener<Any?>,
    ResourceWriter<Any?>, DateChangeListener, PairFunction, ResultObserver, InsetsListener, LoaderHooks,
    BoundQuery, QueryListener, SpanCallback {

    /**
     * Its type depends only on the constructor or setter that last filled it, and every method
     * casts it without checking.
     */
    @JvmField
    var primary : Any? = null
    @JvmField
    var secondary : Any? = null
    /**
     * Only the int constructor, get() and toString() branch on this; every other method relies on
     * the slot types alone.
     */
    @JvmField
    var kind : Int = 0


    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }


    // Stores the two values in swapped order
    constructor(kind: Int, primary : Any?, secondary: Any?, flag: Boolean)  {
        // The flag is never read; passing it only selects this overload, so the two values end up
        // exchanged.
        this.kind = kind
        this.primary = secondary
        this.secondary = primary
    }

    /**
     * Both slots stay null and the flag is not read.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 8 keeps the callback in primary and a Handler bound to the main looper in secondary, so
     * anything later posted through that handler runs on the main thread.
     */
    constructor(callback: ResultCallback) {
        this.kind = 8
        this.secondary = Handler(Looper.getMainLooper())
        this.primary = callback
    }


    // Creates the containers used by the given kind
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            16 -> {
                this.primary = SparseIntArray()
                this.secondary = SparseIntArray()
            }
            20 -> {
                this.primary = ArrayList<Any>()
                this.secondary = HashMap<Any, Any>()
            }
            22 -> {
                this.primary = LinkedHashMap<Any, Any>()
                this.secondary = LinkedHashMap<Any, Any>()
            }
            23 -> {
                // Primary stays null here; attachEditText fills it before this runnable is posted.
                this.secondary = ActionRunnable(this, 26)
            }
            26 -> {
                // Both caches use a maximum size of 16, which with LruCache's default per-entry
                // size of 1 means 16 entries each.
                this.primary = SizedCache<Any, Any>(16)
                this.secondary = SizedStore<Any, Any>(16)
            }
            else -> {
                // Kind 0 and every other unlisted kind get a map plus an ObjectPool, which is
                // exactly the pair releaseLock expects.
                this.primary = HashMap<Any, Any>()
                this.secondary = ObjectPool(3)
            }
        }
    }

    /**
     * Kind 24 backs sql, argCount and bindTo, with the query text in primary and the optional bind
     * arguments in secondary.
     */
    constructor(query: String, args: Array<Any?>?) {
        this.kind = 24
        this.primary = query
        this.secondary = args
    }

    constructor(database: WorkDatabase) {
        this.kind = 0
        this.primary = database
        // This also uses kind 0 but fills the slots differently from the int constructor. The
        // adapter is built on the same database, so runInTransaction and readLongPreference work
        // on one instance.
        this.secondary = PreferenceInsertAdapter(database)
    }

    /**
     * A null argument array makes argCount report 0.
     */
    constructor(query: String) : this(query, null)

    constructor(width: Double, height: Double) {
        this.kind = 11
        this.primary = Transform()
        // The Transform is created before this check, so invalid sizes still throw before
        // secondary is set.
        if (width <= 0.0 || height <= 0.0) {
            throw IllegalArgumentException(Messages.getString("collision.bounds.axisAligned.invalidArgument"))
        }
        // For example, width 4 and height 2 give a box from (-2, -1) to (2, 1), centred on the
        // origin; any offset lives in the Transform.
        val halfWidth = width * 0.5
        val halfHeight = height * 0.5
        this.secondary = BoundingBox(-halfWidth, -halfHeight, halfWidth, halfHeight)
    }

    // Uses the first reflective allocation strategy that is available on this runtime
    constructor(type: Class<*>) {
        // Kind 4 keeps the class to instantiate in secondary; createInstance passes it to the
        // allocator stored in primary.
        this.kind = 4
        this.secondary = type
        val allocator: InstanceAllocator = try {
            // The first choice is sun.misc.Unsafe.allocateInstance, which creates an object
            // without running any constructor.
            val unsafeClass = Class.forName("sun.misc.Unsafe")
            val unsafeField = unsafeClass.getDeclaredField("theUnsafe")
            unsafeField.isAccessible = true
            val unsafe = unsafeField.get(null)
            val allocateInstance = unsafeClass.getMethod("allocateInstance", Class::class.java)
            UnsafeBackedAllocator(allocateInstance, unsafe)
        } catch (e: Exception) {
            try {
                // If Unsafe is unavailable, the private ObjectStreamClass methods are tried: a
                // constructor id is looked up for Object and later passed to newInstance(Class,
                // int).
                val getConstructorId = ObjectStreamClass::class.java.getDeclaredMethod("getConstructorId", Class::class.java)
                getConstructorId.isAccessible = true
                val constructorId = getConstructorId.invoke(null, Any::class.java) as Int
                val newInstance = ObjectStreamClass::class.java
                    .getDeclaredMethod("newInstance", Class::class.java, Int::class.javaPrimitiveType)
                newInstance.isAccessible = true
                StreamClassAllocator(constructorId, newInstance)
            } catch (e2: Exception) {
                try {
                    // The third choice is the private ObjectInputStream.newInstance(Class, Class);
                    // any exception in a lookup falls through to the next option.
                    val newInstance = ObjectInputStream::class.java
                        .getDeclaredMethod("newInstance", Class::class.java, Class::class.java)
                    newInstance.isAccessible = true
                    InputStreamAllocator(newInstance)
                } catch (e3: Exception) {
                    // This is reached only when all three reflective lookups threw.
                    FallbackAllocator()
                }
            }
        }
        this.primary = allocator
    }

    constructor(dialog: DialogController) {
        this.kind = 6
        this.primary = dialog
    }


    /**
     * Kind 1 builds a ContextClient from the module's context and the config provider. Every other
     * kind builds a ClientRepository from the client provider in primary and a binding over the
     * holder in secondary.
     */
    override fun get(): Any? {
        return when(kind) {
            1 -> ContextClient(((primary as ComponentHolder).module as ContextModule).context, (secondary as WrappedProvider).get() as ClientConfig)
            else -> ClientRepository((primary as WrappedProvider).get() as ContextClient, WrappedProvider(ModuleBinding(secondary as ComponentHolder, 5)))
        }
    }

    override fun bindTo(sqLiteProgram: QueryProgram) {
        // Arguments bind positionally starting at index 1; a null array binds nothing.
        ArgumentBinder.bind(sqLiteProgram, secondary as Array<Any?>?)
    }

    override val sql: String
        get() = primary as String

    override val argCount: Int
        get() = (secondary as Array<*>?)?.size ?: 0

    override fun onSubscribe(result: DisposableHandle) {
        (primary as ResultObserver).onSubscribe(result)
    }

    /**
     * Mapper failures, including the NullPointerException thrown for a null result, go to onError.
     * Fatal errors are rethrown by throwIfFatal instead, and the early return keeps the downstream
     * observer from also receiving onSuccess.
     */
    override fun onSuccess(value: Any?) {
        val mapped = try {
            val result = (secondary as MapFunction).apply(value)
            NullChecks.requireNonNull(result, "The mapper function returned a null value.")
            result
        } catch (e: Throwable) {
            ErrorUtils.throwIfFatal(e)
            onError(e)
            return
        }
        (primary as ResultObserver).onSuccess(mapped)
    }

    /**
     * The country comes from the auth token of the query in primary, matched against the country
     * list, and is paired with the full country list.
     */
    override fun apply(first: Any?, second: Any?): Any? {
        val institutions = first as List<*>
        val countries = second as List<*>
        val country: BankInstitutionCountry = CountryResolver.findCountry((primary as InstitutionQuery).authToken, countries)
        return InstitutionsState(institutions, CountryInstitutions(country, countries))
    }

    override fun adapt(call: HttpCall): Any? {
        // With no executor, the call is returned unchanged; otherwise it is wrapped so its work
        // goes through that executor.
        val executor = secondary as Executor? ?: return call
        return ExecutorCall(executor, call)
    }

    fun attachEditText(editText: EditText, focused: Boolean) {
        // The runnable created for kind 23 reads the edit text from primary, so it must be stored
        // before posting. Posting defers that work to the view's UI-thread queue rather than
        // running it now.
        primary = editText
        if (focused) {
            editText.post(secondary as ActionRunnable)
        } else {
            hideKeyboard(editText)
        }
    }


    companion object {
        /**
         * Counts the groups of at most [groupSize] elements needed for [count] elements.
         */
        @JvmStatic
        fun countGroups(count: Int, groupSize: Int): Int {
            // The counter resets whenever it reaches groupSize. For example, count 4 with
            // groupSize 2 reaches 2 twice and returns 2.
            var elements = 0
            var groups = 0
            for (element in 0 until count) {
                elements += 1
                if (elements == groupSize) {
                    groups += 1
                    elements = 0
                } else if (elements > groupSize) {
                    groups += 1
                    elements = 1
                }
            }
            elements += 1
            if (elements > groupSize) {
                groups += 1
            }
            return groups
        }

        @JvmStatic
        fun hideKeyboard(view: View) {
            // If the input method service is missing, nothing happens; the request uses the view's
            // window token.
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }


    /**
     * onSuccess also routes mapping failures here.
     */
    override fun onError(error: Throwable) {
       (primary as ResultObserver).onError(error)
    }

    /**
     * Returning false tells SearchView that the listener did not fully handle the submit, so its
     * default action still runs.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        hideKeyboard(primary as SearchView)
        return false
    }

    override fun onComplete(listener: CompletedTask<Any?>) {
        // The completion source is removed under the registry's own lock so it cannot race with
        // code that adds to the pending collection under that lock.
        val xor = primary as TaskRegistry
        val fd = secondary as TaskCallback<*>
        synchronized(xor.lock) {
            xor.pending.remove(fd)
        }
    }

    /**
     * The wrapped listener is notified first, and then the day view is refreshed from the item's
     * date source.
     */
    override fun onDateChanged(date: CalendarDate, isDayChange: Boolean) {
        (primary as DateChangeListener).onDateChanged(date, isDayChange)
        val dv = secondary as DateViewItem
        val dayView = dv.dayView
        dayView.setDay(dv.dateSource.getDate().getDayOfMonth().toString())
        dayView.setValue(dayView.getLabel())
    }

    fun releaseLock(safeKey: String) {
        // Entries are reference counted under this holder's monitor. With two interested threads,
        // the first release drops the count from 2 to 1 and keeps the entry. The second drops it
        // to 0, removes the entry and returns it to the pool for reuse. A missing key, a count
        // already below 1, or a map holding a different entry each throw.
        val lock: LockEntry = synchronized(this) {
            val entry = (primary as HashMap<String, LockEntry>)[safeKey]
            Checks.checkNotNull(entry, "Argument must not be null")
            val lock = entry as LockEntry
            val count = lock.interestedThreads
            if (count < 1) {
                throw IllegalStateException("Cannot release a lock that is not held, safeKey: $safeKey, interestedThreads: ${lock.interestedThreads}")
            }
            lock.interestedThreads = count - 1
            if (lock.interestedThreads == 0) {
                val removed = (primary as HashMap<String, LockEntry>).remove(safeKey)
                if (removed != lock) {
                    throw IllegalStateException("Removed the wrong lock, expected to remove: $lock, but actually removed: $removed, safeKey: $safeKey")
                }
                (secondary as ObjectPool).offer(removed)
            }
            lock
        }
        // Unlock outside of the synchronized block
        lock.mutex.unlock()
    }


    /**
     * Only the array in primary is cleared; the one in secondary is untouched.
     */
    fun clearSparseArray() {
        (primary as SparseIntArray).clear()
    }

    /**
     * The inset values are written onto the sheet's behavior, and each behavior flag (p, q, r, t,
     * u, v) gates one padding or margin change.
     */
    override fun onApplyWindowInsets(view: View, q: WindowInsetsState): WindowInsetsState {
        val gc = primary as SheetInsetsState
        val initialState = secondary as InitialPadding
        val initialInt = initialState.start
        val initialRight = initialState.end
        val initialBottom = initialState.bottom
        val i = q.getInsets(519)
        val i2 = q.getInsets(32)
        val tk = gc.behavior
        val b = i.top
        val t = i.right
        val l = i.left
        tk.x = b
        // Value 1 is View.LAYOUT_DIRECTION_RTL; in that case, the left padding adds the initial
        // end padding and the right padding adds the initial start padding.
        val isRtl = view.layoutDirection == 1
        var inset_b = view.paddingBottom
        var inset_l = view.paddingLeft
        var inset_r = view.paddingRight
        if (tk.p) {
            tk.w = q.systemWindowInsetBottom
            inset_b = tk.w + initialBottom
        }
        if (tk.q) {
            // For example, in LTR a left inset of 10 and an initial start of 16 give a left
            // padding of 26.
            inset_l = l + if (isRtl) initialRight else initialInt
        }
        if (tk.r) {
            inset_r = t + if (!isRtl) initialRight else initialInt
        }
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        // Layout params are reassigned only when a margin actually changed, which avoids an extra
        // layout request on every insets pass.
        var dirty = false
        if (tk.t && lp.leftMargin != l) {
            lp.leftMargin = l
            dirty = true
        }
        if (tk.u && lp.rightMargin != t) {
            lp.rightMargin = t
            dirty = true
        }
        if (tk.v && lp.topMargin != b) {
            lp.topMargin = b
            dirty = true
        }
        if (dirty) {
            view.layoutParams = lp
        }
        view.setPadding(inset_l, view.paddingTop, inset_r, inset_b)
        if (gc.handleGestureInsets) {
            tk.n = i2.bottom
        }
        // The peek height is recomputed only when the bottom inset or the gesture inset may have
        // changed. The insets are then returned unconsumed, so they still reach other views.
        if (tk.p || gc.handleGestureInsets) {
            tk.updatePeekHeight()
        }
        return q
    }

    override fun onQueryTextChange(query: String) : Boolean {
        // This is a debounce. Each change cancels the pending search and schedules a new one 500
        // ms later, so typing "a" and then "b" within 500 ms runs only the search for "ab".
        val controller = this.secondary as SearchController
        controller.handler.removeCallbacks(controller.listTask)
        val task = SearchTask(0, this, query)
        controller.listTask = task
        controller.handler.postDelayed(task, 500L)
        return false
    }

    /**
     * TRANSFORMED tells Glide to cache the transformed resource rather than the source data.
     */
    override fun getEncodeStrategy(u: EncodeOptions): EncodeStrategy = EncodeStrategy.TRANSFORMED


    override fun execute(callback: ResultEmitter) {
        // If the availability check on the receiver context fails, the service-unavailable error
        // is reported and no request is made.
        val ej: ApiTask = secondary as ReviewTask
        if (com.bumptech.glide.c_2.C(ej.receiver as Context)) {
            val r = ResourceRequest(ej.state as OAuthManager, 6)
            try {
                val review: Item = primary as Review
                val params = HashMap<String, String>()
                // A review that has an id is addressed by appending "/" and the id to the
                // endpoint; otherwise the bare endpoint is used.
                val url = if (ItemChecks.hasId(review)) {
                    r.endpoint + "/" + review.id
                } else {
                    r.endpoint
                }
                val updated = r.putItem(review, if (params.isNotEmpty()) UrlParams.appendQuery(url, params) else url).body as Review
                if (!callback.isDisposed()) {
                    callback.onSuccess(updated)
                }
                return
            } catch (e: Exception) {
                // ApiException and IOException are delivered only if the emitter is not yet
                // disposed; any other exception propagates to the caller.
                if (e is ApiException || e is IOException) {
                    if (!callback.isDisposed()) {
                        callback.onError(e)
                    }
                    return
                }
                throw e
            }
        }
        callback.onError(ApiTask.serviceUnavailableError())
        return
    }


    fun runInTransaction(preference: Preference) {
        val database = primary as RoomDatabase
        // Room's guard against calling blocking code inside a suspending transaction runs first.
        // The transaction commits only if the insert returns normally, and endTransaction in
        // finally rolls back otherwise.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            (secondary as PreferenceInsertAdapter).insert(preference)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Sets an emoji span on the given range unless the emoji is flagged to be skipped.
     */
    override fun applySpan(text: CharSequence, s: Int, e: Int, flagSpan: EmojiMetadata) : Boolean {
        if ((flagSpan.flags and 4) > 0) return true

        // The spannable is created lazily on the first span, so text without spans is never
        // wrapped. An existing Spannable is wrapped as is; other text is copied into a
        // SpannableString.
        if (primary as ModifiableSpannable? == null) {
            primary = ModifiableSpannable(if (text is Spannable) text else SpannableString(text))
        }

        (primary as ModifiableSpannable).setSpan(EmojiSpan(flagSpan), s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return true
    }

    /**
     * The result is null when applySpan never added a span.
     */
    override fun getResult(): Any? {
        return primary as ModifiableSpannable?
    }

    override fun createLoader(): CursorLoaderBase {
        val activity = secondary as BankConnectionEditActivity
        // The loader selects accounts whose deleted column equals "0", ordered by orderweight.
        val loader: CursorLoaderBase = QueryCursorLoader(activity, AccountContract.contentUri, "deleted = ?", "orderweight", null, arrayOf(0.toString()))
        loader.prepare()
        return loader
    }

    /**
     * If the connection or its account list is null, the "none" string is shown and
     * selectedAccounts is left as it was.
     */
    override fun onLoadFinished(data: Any?) {
        val cursor = data as Cursor?
        val activity = secondary as BankConnectionEditActivity
        val accounts = AccountEntry(activity).fromCursor(cursor)
        val selected = ArrayList<AccountEntry>()
        val connection = primary as BankConnection?
        if (connection != null && connection.accounts != null) {
            // Matches keep the order of the connection's account ids, and only active, undeleted
            // accounts whose remoteId matches are kept. Every selected name is appended to
            // selectedAccountNames without clearing it first.
            for (accountId in connection.accounts) {
                for (item in accounts) {
                    val account = item as AccountEntry
                    if (account.active && !account.deleted && accountId == account.remoteId) {
                        selected.add(account)
                    }
                }
            }
            var text = ""
            // For example, names A and B produce "A\nB", with no trailing newline.
            for (index in selected.indices) {
                activity.selectedAccountNames.add(selected[index].name)
                val isLast = index == selected.size - 1
                // Accounts are listed one per line
                text = StringBuilders.builderOf(text).append(selected[index].name).append(if (isLast) "" else "\n").toString()
            }
            activity.binding.tvAccounts.setText(text)
            activity.selectedAccounts = selected
            return
        }
        activity.binding.tvAccounts.setText(activity.getString(R.string.export_section_accounts_none))
    }

    /**
     * The resource must hold a BitmapDrawable. Its bitmap is wrapped in a pool-backed bitmap
     * resource and passed to the writer in secondary.
     */
    override fun encode(data: HeldResource<Any?>, file: File, options: EncodeOptions): Boolean {
        val resource = data
        @Suppress("UNCHECKED_CAST")
        val writer = secondary as BitmapWriter<Bitmap>
        val value: Bitmap = (resource.get() as BitmapDrawable).bitmap
        val pool = primary as BitmapPoolStore
        return writer.encode(PooledBitmapResource(value, pool), file, options)
    }

    override fun createInstance(): Any? {
        val clazz = secondary as Class<*>;
        try {
            return (primary as InstanceAllocator).newInstance(clazz);
        } catch (e: Exception) {
            // Any allocator failure is rethrown as an unchecked exception naming the class.
            throw RuntimeException("Unable to create instance of " + clazz
                    + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args "
                    + "constructor may fix this problem.", e);
        }
    }

    /**
     * This returns null both when no row has the key and when the stored value is null. The cursor
     * and the pooled statement are released in finally even if reading throws.
     */
    fun readLongPreference(key: String): Long? {
        val _tmpStatement = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1)
        var _argIndex = 1
        _tmpStatement.bindString(_argIndex, key)
        val database = primary as RoomDatabase
        database.assertNotSuspendingTransaction()
        val _cursor = androidx.room.util.query(database, _tmpStatement, false, null)
        try {
            val _result: Long?
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null
                } else {
                    _result = _cursor.getLong(0)
                }
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _tmpStatement.release()
        }
    }

    /**
     * The first time a key appears, it is appended to the order list in primary. The returned list
     * is the live stored one, so additions to it are seen by findAssignableTypes.
     */
    @Synchronized fun getOrCreateList(clazz: String): List<Any> {
        val pairs: MutableList<Any>
        if (!(primary as ArrayList<Any>).contains(clazz)) {
            (primary as ArrayList<Any>).add(clazz)
        }
        val list = (secondary as HashMap<String, MutableList<Any>>)[clazz]
        if (list == null) {
            val list = ArrayList<Any>()
            (secondary as HashMap<String, MutableList<Any>>)[clazz] = list
            pairs = list
        } else {
            pairs = list
        }
        return pairs
    }

    /**
     * Keys are visited in registration order, and each resource class is added at most once. For
     * example, an entry with dataClass List and resourceClass String matches an ArrayList input
     * and a CharSequence output. A null inType or outType throws once any entry is checked.
     */
    @Synchronized fun findAssignableTypes(inType: Class<*>?, outType: Class<*>?): ArrayList<Type> {
        val returnTypes: ArrayList<Type> = ArrayList<Type>();
        for (path in (primary as ArrayList<Any>)) {
            val converters = (secondary as HashMap<String, MutableList<TypeEntry>>)[path as String] ?: continue

            for (moduleConverter in converters) {
                if (moduleConverter.dataClass.isAssignableFrom(inType!!) && outType!!.isAssignableFrom(moduleConverter.resourceClass as Class<*>) && !returnTypes.contains(moduleConverter.resourceClass)) {
                    returnTypes.add(moduleConverter.resourceClass as Type)
                }
            }
        }

        return returnTypes;
    }

    override fun responseType(): Type {
        // Primary holds the response type for this adapter role.
        return primary as Type
    }

    override fun toString(): String {
        when (kind) {
            // With the 4 by 2 box from the double constructor, this prints Width=4.0 and
            // Height=2.0 along with the Transform's translation.
            11 -> {
                val bounds = secondary as BoundingBox
                val max = bounds.max as Vector2
                val min = bounds.min as Vector2
                val width = max.x - min.x
                val height = max.y - min.y
                val transform = primary as Transform
                return "AxisAlignedBounds[Width=" + width + "|Height=" + height + "|Translation=" +
                        Vector2(transform.translationX, transform.translationY) + "]"
            }
            else -> return super.toString()
        }
    }

    fun getAutofillId(l: Long): AutofillId? {
        // Below API 29 this always returns null. On newer APIs, requireNonNull throws if the view
        // has no autofill id yet.
        if (Build.VERSION.SDK_INT >= 29) {
            val session = primary as ContentCaptureSession
            val holder = ViewCompatHelper.getAutofillId(secondary as View)
            Objects.requireNonNull(holder)
            return session.newAutofillId(holder!!.toAutofillId(), l)
        }
        return null
    }

    fun clearPendingRequest() {
        // The request is cleared before dismissing, so a repeated call finds null and does not
        // dismiss again.
        if (secondary as PendingRequest? != null) {
            secondary = null
            (primary as DialogController).dismiss(true)
        }
    }

}
