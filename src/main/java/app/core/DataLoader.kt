/*
 * Holds four untyped slots that each caller fills and reads under its own meaning, and every
 * method casts those slots to the types its own role needs. In the snackbar role, getInstance puts
 * a lock object in the first slot and a main-looper Handler in the second. The third slot is the
 * current record and the fourth the next one; timeouts are queued on the handler with the record
 * as token, and show or dismiss messages go to SnackbarHost.handler. Other methods update a bank
 * connection, request country data, search items and places, load reviews, build a TaskScheduler
 * from four providers, or run a one-time load behind a mutex and a deferred. Because the roles
 * share slots, calling a method whose role does not match what the slots hold fails with
 * ClassCastException.
 */
package app.core

import app.export.ExportFormPresenter as UseCase
import app.sync.SyncAction as UrlUtils

import app.entries.ItemsObserver

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message

import app.listeners.SessionManager

import api.requests.InteractionEdge as BankConnectionRepository
import api.requests.InteractionEdge as BaseRepository

import com.google.android.gms.maps.model.LatLng
import com.garlalio.android.expensoor.App
import com.telbelia.api.rest.model.BankConnection
import com.telbelia.api.rest.model.Location

import app.planning.ResponseObserver as ResultObserver

import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Executor

import app.export.ExportFormPresenter as CountryDetailsUseCase
import bank.sync.FlaggedToken as CountryParams
import bank.sync.AuthTokenRequest as CountryRequest
import app.export.ExportFormPresenter as CountryUseCase

import model.ItemsParams
import app.export.ExportFormPresenter as ItemsUseCase

import app.sync.mapping.EntityMapper as LocationMapper

import app.ui.compat.SearchCallback

import app.bank3.BankConnectionsFragment as CountryView

import app.auth.OAuthManager as ApiAuth

import app.support.ResourceRequest as RestClient

import ui.Venue

import errors.ApiException
import async.EmitterTask
import emitter.Emitter
import inject.InstanceFactory
import inject.InstanceProvider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import swipe.SwipeToken as SnackbarCallback
import swipe.SnackbarRecord
import swipe.SnackbarHost

import kotlinx.coroutines.SupervisorJob

class DataLoader() : EmitterTask, InstanceFactory<Any?> {
    /**
     * Which type each slot holds depends only on the constructor or setter that filled it; nothing
     * checks it before the casts below.
     */
    @JvmField var context: Any? = null
    @JvmField var handler: Any? = null
    @JvmField var items: Any? = null
    @JvmField var dependency: Any? = null

    // The four slots in order, as the loader's own code and some callers name them.
    var first: Any? get() = context; set(value) { context = value }
    var second: Any? get() = handler; set(value) { handler = value }
    var third: Any? get() = items; set(value) { items = value }
    var fourth: Any? get() = dependency; set(value) { dependency = value }

    /**
     * Fills only the third and fourth slots, so first and second stay null for this role.
     */
    constructor(session: Any?, useCase: UseCase) : this() {
        third = session
        fourth = useCase
    }

    /**
     * The SupervisorJob keeps one failed coroutine launched by searchNearby from cancelling the
     * others in this scope. The cast to App throws if the application is another class.
     */
    constructor(context: Context, callback: SearchCallback) : this() {
        first = context
        second = callback
        fourth = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val applicationContext = context.applicationContext
        third = (applicationContext as App).appComponent.oAuthManagerProvider.get() as ApiAuth
    }

    /**
     * Returns false without touching either handler once the record's callback reference is
     * cleared. Otherwise it drops the timeout that scheduleDelayed queued with this record as
     * token, then posts message 1 with event as arg1 and the callback's target as obj.
     */
    fun notifyResult(record: SnackbarRecord, event: Int): Boolean {
        val callback = record.callbackRef.get() as SnackbarCallback?
        if (callback != null) {
            (this.second as Handler).removeCallbacksAndMessages(record)
            val handler = SnackbarHost.handler
            handler.sendMessage(handler.obtainMessage(1, event, 0, callback.target))
            return true
        }
        return false
    }

    /**
     * A null or empty list in the third slot takes the g(false) branch; the resulting StoreData
     * goes to the store's h.D in both cases.
     */
    suspend fun loadItems() {
        val store = this.fourth as DataStoreCore
        val tasks = this.third as List<*>?
        val data = if (tasks != null && !tasks.isEmpty()) {
            store.h().d(InitialRead(store, this, null)) as StoreData
        } else {
            store.g(false) as StoreData
        }
        (this.fourth as DataStoreCore).h.D(data)
    }

    /**
     * In this role, first holds the connection, second the token, third an optional form and
     * fourth the repository.
     */
    override fun execute(emitter: Emitter) {
        val connection = this.first as BankConnection
        val repository = this.fourth as BankConnectionRepository
        // When this check fails, the service-unavailable error is emitted and no request is made.
        if (com.bumptech.glide.c_2.C(repository.receiver as Context)) {
            val client = RestClient(repository.state as ApiAuth, 1)
            // Only ApiException and IOException become onError; any other exception propagates out
            // of execute.
            val error: Exception = try {
                connection.setToken(this.second as String?)
                @Suppress("UNCHECKED_CAST")
                val form = this.third as List<Nothing>?
                if (form != null) {
                    connection.setForm(form)
                }
                val params = HashMap<String, String>()
                val url = client.endpoint + "/" + connection.getId()
                val updated = client.putItem(connection, if (!params.isEmpty()) UrlUtils.appendQuery(url, params) else url).body as BankConnection
                // Once the emitter is disposed, both the result and the error are dropped
                // silently.
                if (!emitter.isDisposed) {
                    emitter.onSuccess(updated)
                }
                // Returning here means the error path below runs only after a caught exception.
                return
            } catch (e: ApiException) {
                e
            } catch (e: IOException) {
                e
            }
            if (!emitter.isDisposed) {
                emitter.onError(error)
            }
            return
        }
        emitter.onError(BaseRepository.serviceUnavailableError())
    }

    /**
     * With a signed-in user, an explicit country wins over the user's own and the flag is false.
     * Without a user, a null country falls back to the default locale's language, uppercased, with
     * the flag true. Example: no user, null country, locale en_US gives CountryParams("EN", true).
     */
    fun requestCountry(country: String?) {
        val d1 = this.fourth as CountryUseCase
        val b2 = (this.third as SessionManager).currentUser
        if (b2 != null) {
            val l = b2.user
            if (l != null) {
                d1.subscribe(ResultObserver(this, 11), CountryParams(country ?: l.getCountry(), false))
                return
            }
        }
        val params = if (country == null) {
            CountryParams(Locale.getDefault().language.uppercase(Locale.getDefault()), true)
        } else {
            CountryParams(country, true)
        }
        d1.subscribe(ResultObserver(this, 11), params)
    }

    fun queryLocations(str: String, i: Int, i2: Int) {
        // The single string is wrapped in a one-element list, and the result arrives through
        // observer tag 0.
        val arrayList = ArrayList<String>()
        arrayList.add(str)
        (this.second as ItemsUseCase).subscribe(ItemsObserver(this, 0), ItemsParams(i, i2, arrayList))
    }

    /**
     * get is called on all four providers on every call, so each call builds a new TaskScheduler
     * from whatever they return at that moment.
     */
    override fun get(): Any? {
        val executor = (this.first as InstanceProvider<*>).get() as Executor
        val source = (this.second as InstanceProvider<*>).get()
        val worker = (this.third as InstanceProvider<*>).get()
        val store = (this.fourth as InstanceProvider<*>).get()
        return TaskScheduler(executor, source, worker, store)
    }

    /**
     * Compares by identity; a null current record, a null argument or a cleared reference all give
     * false.
     */
    fun isCurrent(e: SnackbarCallback?): Boolean {
        val j = this.third as SnackbarRecord?
        return j != null && e != null && j.callbackRef.get() === e
    }

    fun cancel(e: SnackbarCallback?) {
        // Locks on the object that getInstance put in first; if first is null, this throws
        // NullPointerException.
        synchronized(first!!) {
            if (isCurrent(e)) {
                val item = third as SnackbarRecord
                // Pausing removes the pending timeout so the record stays on screen. The paused
                // check makes repeated cancels no-ops.
                if (!item.paused) {
                    item.paused = true
                    (second as Handler).removeCallbacksAndMessages(item)
                }
            }
        }
    }

    fun reactivate(e: SnackbarCallback?) {
        synchronized(this.first!!) {
            if (isCurrent(e)) {
                val j = third as SnackbarRecord
                if (j.paused) {
                    j.paused = false
                    // Rescheduling uses the record's full duration, not the time that was left
                    // when it was paused.
                    scheduleDelayed(j)
                }
            }
        }
    }

    /**
     * The unlocked check skips the mutex once loading is done. The check under the lock stops a
     * coroutine that was waiting for the lock from loading a second time. If loadItems throws, the
     * deferred stays incomplete and the lock is released, so a later call tries again.
     */
    suspend fun withLock() {
        if ((this.second as CompletableDeferred<*>).isCompleted) {
            return
        }
        val mutex = this.first as Mutex
        mutex.lock()
        try {
            if (!(this.second as CompletableDeferred<*>).isCompleted) {
                loadItems()
                (this.second as CompletableDeferred<Unit>).complete(Unit)
            }
        } finally {
            mutex.unlock()
        }
    }

    fun scheduleDelayed(j: SnackbarRecord) {
        val handler = second as Handler
        val i = j.duration
        // A duration of -2 gets no timeout at all.
        if (i == -2) {
            return
        }
        // Non-positive durations fall back to the short (-1) or long default delay
        val i2 = if (i <= 0) (if (i == -1) 1500 else 2750) else i
        // Removing first keeps at most one timeout per record. The message has what 0 and the
        // record as obj, which is also the token removeCallbacksAndMessages matches.
        handler.removeCallbacksAndMessages(j)
        handler.sendMessageDelayed(Message.obtain(handler, 0, j), i2.toLong())
    }

    fun searchNearby(geoPoint: LatLng, radius: Int, perPage: Int, query: String, near: String?) {
        val hashMap = HashMap<String, String>()
        // A radius below 0 omits the location. Zero sends the coordinates without a radius, and a
        // positive radius adds it too; for example, 5 sends latitude, longitude and radius=5.
        if (-1 < radius) {
            hashMap["latitude"] = geoPoint.latitude.toString()
            hashMap["longitude"] = geoPoint.longitude.toString()
            if (radius > 0) {
                hashMap["radius"] = radius.toString()
            }
        }

        val sb = query.trim { it <= ' ' }
        // Blankness is tested on the trimmed text, but the untrimmed query is what gets sent.
        if (!sb.isEmpty()) {
            hashMap["search"] = query
        }

        if (near != null && !near.isEmpty()) {
            hashMap["near"] = near
        }

        // Always asks for the first page.
        hashMap["page"] = "0"
        hashMap["per_page"] = perPage.toString()

        // The search runs on the IO dispatcher inside the scope from the fourth slot, so
        // cancelling that scope cancels it.
        val e = RestClient(third as ApiAuth, 11)
        (fourth as CoroutineScope).launch(Dispatchers.IO) { PlaceSearchTask(e, hashMap, this@DataLoader, null).invoke(this) }
    }

    /**
     * Promotes the next record to current and empties the next slot. If its callback is gone, the
     * current slot is cleared again, so no record stays current without a show message.
     */
    fun showNextRecord() {
        val next = this.fourth as SnackbarRecord?
        if (next != null) {
            third = next
            fourth = null
            val callback = next.callbackRef.get() as SnackbarCallback?
            if (callback != null) {
                val handler = SnackbarHost.handler
                handler.sendMessage(handler.obtainMessage(0, callback.target))
                return
            }
            third = null
        }
    }

    /** Shows the pending record, if any. */
    fun flushPending() = showNextRecord()

    /**
     * Does nothing without a view. The loading indicator is turned off before the user checks, and
     * details are requested, with tag 8, only when both the user and its inner user exist.
     */
    fun refresh() {
        val c1 = this.first as CountryView?
        if (c1 != null) {
            c1.setLoading(false)
            val b2 = (this.fourth as SessionManager).currentUser ?: return
            val l = b2.user ?: return
            (this.second as CountryDetailsUseCase).subscribe(ResultObserver(this, 8), CountryRequest(l.getCountry()))
        }
    }

    // The review presenter's names for the slots: its screen, the entries being saved, and the
    // requests that load pages of reviews and save one review.
    var view: Any? get() = handler; set(value) { handler = value }
    /**
     * view and host share the handler slot, and updateUseCase shares the first slot with context,
     * so setting one replaces the other.
     */
    var host: Any? get() = handler; set(value) { handler = value }
    var pendingEntries: Any? get() = items; set(value) { items = value }
    var reviewsUseCase: Any? get() = dependency; set(value) { dependency = value }
    var updateUseCase: Any? get() = context; set(value) { context = value }

    /** Loads one page of the reviews of a bank connection into the review screen. */
    fun loadReviews(connectionId: String, page: Int, perPage: Int) {
        (reviewsUseCase as model.ReviewRepository).execute(app.entries.ReviewEntriesObserver(this, 0), ItemsParams(page, perPage, listOf(connectionId)))
    }

    companion object {
        const val IDLE = 0

        @JvmField
        var instance: DataLoader? = null

        /**
         * Each element must be a Location or the cast throws. Each Venue is built with the
         * loader's first slot as its Context, and the output keeps the input order.
         */
        @JvmStatic
        fun mapLocations(loader: DataLoader, list: List<*>): ArrayList<Venue> {
            val arrayList = ArrayList<Venue>()
            val size = list.size
            var i = 0
            while (i < size) {
                val location = list[i] as Location
                val venue = Venue(loader.first as Context)
                ArrayList<Any?>()
                LocationMapper.fillLocation(location, venue)
                arrayList.add(venue)
                i++
            }
            return arrayList
        }

        /**
         * The plain object in first is the lock for cancel and reactivate. The handler's messages
         * are handled by a SnackbarTimeout bound to this loader.
         */
        @JvmStatic
        fun getInstance(): DataLoader {
            if (instance == null) {
                val o = DataLoader()
                o.first = Any()
                o.second = Handler(Looper.getMainLooper(), SnackbarTimeout(o))
                instance = o
            }
            return instance!!
        }
    }
}
