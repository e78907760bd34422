package app.core

import app.export.UseCase
import app.sync.UrlUtils

import app.entries.ItemsObserver

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message

import app.listeners.SessionManager

import api.requests.BankConnectionRepository
import api.requests.BaseRepository

import com.google.android.gms.maps.model.LatLng
import com.garlalio.android.expensoor.App
import com.telbelia.api.rest.model.BankConnection
import com.telbelia.api.rest.model.Location

import app.planning.ResultObserver

import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Executor

import bank.sync.CountryDetailsUseCase
import bank.sync.CountryParams
import bank.sync.CountryRequest
import bank.sync.CountryUseCase

import model.ItemsParams
import model.ItemsUseCase

import app.sync.mapping.LocationMapper

import app.ui.compat.SearchCallback

import app.bank3.CountryView

import app.auth.ApiAuth

import app.support.RestClient

import ui.Venue

import uk.ApiException

import um.w_2

/**
 * The four slots hold different objects depending on which constructor or factory filled them, and
 * each method casts them to its own types, so only call methods matching that setup.
 */
class DataLoader() : yk.i_2, c9.b_2 {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    @JvmField var third: Any? = null
    @JvmField var fourth: Any? = null

    constructor(session: Any?, useCase: UseCase) : this() {
        third = session
        fourth = useCase
    }

    constructor(context: Context, callback: SearchCallback) : this() {
        first = context
        second = callback
        fourth = w_2.a(pa.b_2.u(w_2.b(), zm.n_2.a))
        val applicationContext = context.applicationContext
        // The application context must be App, or this cast throws.
        third = (applicationContext as App).appComponent.apiAuthProvider.get() as ApiAuth
    }

    /**
     * Returns false without touching the handler when the record's callback is gone.
     */
    fun notifyResult(record: vb.j_2, event: Int): Boolean {
        val callback = record.a.get() as vb.e_2?
        if (callback != null) {
            (this.second as Handler).removeCallbacksAndMessages(record)
            val handler = vb.g_2.x
            handler.sendMessage(handler.obtainMessage(1, event, 0, callback.a))
            return true
        }
        return false
    }

    suspend fun loadItems() {
        val store = this.fourth as l4.b0_2
        val tasks = this.third as List<*>?
        val data = if (tasks != null && !tasks.isEmpty()) {
            store.h().d(l4.j_2(store, this, null)) as l4.c_2
        } else {
            store.g(false) as l4.c_2
        }
        (this.fourth as l4.b0_2).h.D(data)
    }

    override fun e(emitter: jl.a) {
        val connection = this.first as BankConnection
        val repository = this.fourth as BankConnectionRepository
        // When this check fails, the unavailable error is emitted without a request.
        if (com.bumptech.glide.c_2.C(repository.context as Context)) {
            val client = RestClient(repository.apiAuth as ApiAuth, 1)
            val error: Exception = try {
                connection.setToken(this.second as String)
                @Suppress("UNCHECKED_CAST")
                val form = this.third as List<Nothing>?
                if (form != null) {
                    connection.setForm(form)
                }
                val params = HashMap<String, String>()
                val url = client.endpoint() + "/" + connection.getId()
                // params is empty here, so the plain id URL is used.
                val updated = client.update(connection, if (!params.isEmpty()) UrlUtils.appendQuery(url, params) else url).data as BankConnection
                if (!emitter.b()) {
                    emitter.d(updated)
                }
                // Returning here keeps the error emission below for caught failures only.
                return
            } catch (e: ApiException) {
                e
            } catch (e: IOException) {
                e
            }
            if (!emitter.b()) {
                emitter.c(error)
            }
            return
        }
        emitter.c(BaseRepository.unavailableError())
    }

    fun requestCountry(country: String?) {
        val d1 = this.fourth as CountryUseCase
        val b2 = (this.third as SessionManager).userRecord
        if (b2 != null) {
            val l = b2.user
            if (l != null) {
                // A signed-in user's country is used when none is given, with the flag false.
                d1.execute(ResultObserver(this, 11), CountryParams(country ?: l.getCountry(), false))
                return
            }
        }
        val params = if (country == null) {
            // Without a user, the device language is uppercased, e.g. "en" becomes "EN".
            CountryParams(Locale.getDefault().language.uppercase(Locale.getDefault()), true)
        } else {
            CountryParams(country, true)
        }
        d1.execute(ResultObserver(this, 11), params)
    }

    fun queryLocations(str: String, i: Int, i2: Int) {
        val arrayList = ArrayList<String>()
        arrayList.add(str)
        (this.second as ItemsUseCase).execute(ItemsObserver(this, 0), ItemsParams(i, i2, arrayList))
    }

    override fun get(): Any? {
        val executor = (this.first as vl.a).get() as Executor
        val source = (this.second as vl.a).get() as h9.d_2
        val worker = (this.third as a5.m_2).get() as a5.m_2
        val store = (this.fourth as vl.a).get() as i9.c_2
        return TaskScheduler(executor, source, worker, store)
    }

    fun isCurrent(e: vb.e_2?): Boolean {
        val j = this.third as vb.j_2?
        return j != null && e != null && j.a.get() === e
    }

    fun cancel(e: vb.e_2?) {
        // first is the lock set by getInstance; it is null on the other constructors.
        synchronized(first!!) {
            if (isCurrent(e)) {
                val item = third as vb.j_2
                if (!item.c) {
                    item.c = true
                    (second as Handler).removeCallbacksAndMessages(item)
                }
            }
        }
    }

    fun reactivate(e: vb.e_2?) {
        synchronized(this.first!!) {
            if (isCurrent(e)) {
                val j = third as vb.j_2
                if (j.c) {
                    j.c = false
                    // Resuming re-arms the timeout from the record's full duration.
                    scheduleDelayed(j)
                }
            }
        }
    }

    suspend fun withLock() {
        // Checked before and after taking the mutex so only one caller runs loadItems; later
        // callers return once Q marks it done.
        if ((this.second as um.m_2).E()) {
            return
        }
        val mutex = this.first as cn.d_2
        mutex.d()
        try {
            if (!(this.second as um.m_2).E()) {
                loadItems()
                (this.second as um.m_2).Q(Unit)
            }
        } finally {
            // Released in finally so a failing loadItems does not leave the mutex held.
            mutex.f(null)
        }
    }

    fun scheduleDelayed(j: vb.j_2) {
        val handler = second as Handler
        val i = j.b
        // -2 means no timeout is scheduled.
        if (i == -2) {
            return
        }
        // Non-positive durations fall back to the short (-1) or long default delay
        val i2 = if (i <= 0) (if (i == -1) 1500 else 2750) else i
        // Keeps at most one pending message per record.
        handler.removeCallbacksAndMessages(j)
        handler.sendMessageDelayed(Message.obtain(handler, 0, j), i2.toLong())
    }

    fun searchNearby(geoPoint: LatLng, radius: Int, perPage: Int, query: String, near: String?) {
        val hashMap = HashMap<String, String>()
        // A negative radius omits coordinates; 0 sends coordinates without a radius.
        if (-1 < radius) {
            hashMap["latitude"] = geoPoint.latitude.toString()
            hashMap["longitude"] = geoPoint.longitude.toString()
            if (radius > 0) {
                hashMap["radius"] = radius.toString()
            }
        }

        val sb = query.trim { it <= ' ' }
        if (!sb.isEmpty()) {
            // Trimming only decides emptiness; the untrimmed query is sent.
            hashMap["search"] = query
        }

        if (near != null && !near.isEmpty()) {
            hashMap["near"] = near
        }

        hashMap["page"] = "0"
        hashMap["per_page"] = perPage.toString()

        val e = RestClient(third as ApiAuth, 11)
        w_2.t(fourth as lg.a, null, null, androidx.lifecycle.s0_2(e, hashMap, this, null, 24), 3)
    }

    fun showNextRecord() {
        val next = this.fourth as vb.j_2?
        if (next != null) {
            // The pending record becomes current; if its callback is gone, current is cleared
            // again.
            third = next
            fourth = null
            val callback = next.a.get() as vb.e_2?
            if (callback != null) {
                val handler = vb.g_2.x
                handler.sendMessage(handler.obtainMessage(0, callback.a))
                return
            }
            third = null
        }
    }

    fun refresh() {
        val c1 = this.first as CountryView?
        if (c1 != null) {
            c1.setLoading(false)
            val b2 = (this.fourth as SessionManager).userRecord ?: return
            val l = b2.user ?: return
            (this.second as CountryDetailsUseCase).execute(ResultObserver(this, 8), CountryRequest(l.getCountry()))
        }
    }

    companion object {
        const val IDLE = 0

        @JvmField
        var instance: DataLoader? = null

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

        @JvmStatic
        fun getInstance(): DataLoader {
            if (instance == null) {
                val o = DataLoader()
                o.first = Any()
                // Messages are handled on the main thread.
                o.second = Handler(Looper.getMainLooper(), k7.g_2(o, 2))
                instance = o
            }
            return instance!!
        }
    }
}
