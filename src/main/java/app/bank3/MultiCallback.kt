/*
 * MultiCallback is one object that implements many unrelated listener interfaces. Each callback
 * reads the shared target field and casts it to the one type that callback needs. An instance
 * therefore serves only the callbacks whose cast matches what target holds, and a mismatched or
 * null target makes the cast throw. Target can be passed in directly, or a constructor type code
 * can choose a latch, a hash map, a LongKeyMap or shared preferences. The synchronized session
 * methods share one map of AccessTokenAppIdPair to SessionEventsState. The companion parses SVG
 * path text into Compose PathNode lists, using a FloatArray in a parser instance's target as
 * scratch space.
 */
package app.bank3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.os.Bundle
import android.os.Parcel
import android.os.ResultReceiver
import android.util.Log
import android.view.View
import android.widget.Toast

import com.android.billingclient.api.ProxyBillingActivityV2
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.activities.welcome.LogInActivity
import com.garlalio.android.expensoor.bank.mvp.institution.search.BankInstitutionsSearchActivity
import com.telbelia.api.rest.model.BankInstitutionCountry

import app.accountsdrawer.AccountsAdapter
import app.accountsdrawer.AccountsDrawerFragment
import app.accountsdrawer.BaseDrawerPagerFragment
import app.accountsdrawer.DrawerCallback
import app.accountsdrawer.TimeSpanFilterFragment as DrawerContentFragment

import app.signup.AuthCallback

import bankcountry.BankCountryDialog
import bankcountry.BankCountrySelectListener

import app.callback.Callback

import app.database.AccountsContract

import app.location.picker.EntryLocationFragment
import app.entrylocation.VenueSelectionListener

import app.loader.ContentQuery
import app.loader.ReportLoader

import app.loading.LoaderCallbacks
import app.util.ErrorCodeMapper

import java.util.concurrent.CountDownLatch

import ui.Account2 as Account
import ui.BaseEntity
import ui.Venue

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import androidx.compose.ui.graphics.vector.PathNode
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent


/**
 * A single instance answers only the interfaces whose methods expect the type now in target. For
 * example, a latch-backed instance suits onSuccess, onFailure and onCanceled, but onItemSelected
 * on it would throw.
 */
class MultiCallback : LoaderCallbacks, DrawerCallback, ActivityResultCallback<ActivityResult>, AuthCallback, Callback, OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener, VenueSelectionListener {

    /**
     * This field is mutable because parsePathData replaces the FloatArray here when the buffer
     * must grow. Callers that read it afterwards see the larger array.
     */
    var target: Any? = null

    constructor(target: Any?) { this.target = target }

    /**
     * Code 15 gives a latch with count 1, so one countDown releases any waiter. Code 19 gives the
     * empty map that the session-state methods cast to. Code 23 gives a LongKeyMap. Any other code
     * loads shared preferences through the Facebook SDK's application context.
     */
    constructor(type: Int) {
        when (type) {
            15 -> target = CountDownLatch(1)
            19 -> target = HashMap<Any, Any>()
            23 -> target = app.layout.LongKeyMap(null)
            else -> { val sharedPreferences: SharedPreferences = com.facebook.FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE); target = sharedPreferences }
        }
    }

    /**
     * Target stays null here. Before any callback is used, target must be assigned, because every
     * cast to a non-null type would fail on null. parsePathData in particular needs a FloatArray
     * that it does not create itself.
     */
    constructor()

    /**
     * Looks up the adapter item by its venueId. When a stored venue with that id is found, it
     * replaces the adapter's copy. Otherwise the adapter's own item is published.
     */
    override fun onItemSelected(position: Int) {
        val fragment: EntryLocationFragment = target as EntryLocationFragment
        var venue = fragment.locationsAdapter.items[position] as Venue
        val loaded: Venue? = Venue(fragment.activity).findByVenueId(venue.venueId)
        if (loaded != null) venue = loaded
        // The fragment's venue observer shows the chosen place.
        fragment.viewModel.venue.setValue(venue, true)
    }

    /**
     * Cancel, success and failure all count down the same latch, so a thread waiting on it resumes
     * whatever the outcome. With a count of 1, later countDown calls leave the count at zero and
     * have no effect.
     */
    override fun onCanceled() {
        val latch: CountDownLatch = target as CountDownLatch
        latch.countDown()
    }

    override fun onSuccess(result: Any?) {
        val latch: CountDownLatch = target as CountDownLatch
        latch.countDown()
    }

    /**
     * Forwards the result of an external offer flow to the ResultReceiver carried in the proxy
     * activity's launching intent. The activity finishes on every path, including a missing
     * receiver or a non-zero response code.
     */
    override fun onActivityResult(result: ActivityResult) {
        val activity: ProxyBillingActivityV2 = target as ProxyBillingActivityV2
        val activityResult: ActivityResult = result
        val data: Intent? = activityResult.data
        val resultCode: Int = activityResult.resultCode
        // Extras are null when the result carries no Intent. They stay null on success in that
        // case, and the receiver is then sent null extras.
        var extras: Bundle? = if (data == null) null else data.extras
        // A result code other than RESULT_OK still reaches the receiver. Extras are created if
        // absent and tagged with an internal error reason and a details string that includes the
        // result code.
        if (resultCode != Activity.RESULT_OK) {
            if (extras == null) {
                extras = Bundle()
            }
            com.google.android.gms.internal.play_billing.u_2.h("ProxyBillingActivityV2", "External offer flow finished with resultCode: $resultCode")
            extras.putInt("INTERNAL_LOG_ERROR_REASON", 134)
            extras.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "External offer flow finished with error resultCode: $resultCode")
        }
        // The code sent to the receiver is the responseCode of the value derived from data. It
        // does not come from the activity's resultCode.
        val responseCode: Int = com.google.android.gms.internal.play_billing.u_2.e(data, "ProxyBillingActivityV2").responseCode
        // The receiver is only read from the extra "external_payment_dialog_result_receiver" on
        // the activity's own intent. A missing extra only logs and skips sending.
        val receiver: ResultReceiver? = activity.intent.getParcelableExtra("external_payment_dialog_result_receiver")
        if (receiver != null) {
            receiver.send(responseCode, extras)
        } else {
            com.google.android.gms.internal.play_billing.u_2.h("ProxyBillingActivityV2", "External offer flow result receiver is null")
        }
        if (responseCode != 0) {
            com.google.android.gms.internal.play_billing.u_2.h("ProxyBillingActivityV2", "External offer flow finished with billing responseCode: $responseCode")
        }
        activity.finish()
    }

    /**
     * Folds persisted events into the session map. For each pair it gets or creates a session and
     * appends that pair's events in list order. A pair whose session cannot be created is skipped,
     * and its events are dropped. The lock is the same monitor that getOrCreateSession takes, so
     * the nested call re-enters it.
     */
    @Synchronized
    fun flushEvents(persistedEvents: PersistedEvents) {
        // The entry set is read only when the crash shield does not flag the object. An exception
        // from entrySet is handed to the shield's handler instead of propagating.
        val isCrashing: Boolean = com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(persistedEvents)
        var entries: Set<Map.Entry<*, *>>? = null
        if (!isCrashing) {
            try { entries = persistedEvents.entrySet() } catch (e: Throwable) { com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(e, persistedEvents) }
        }

        for ((key, value) in entries!!) {
            val state: SessionEventsState? = getOrCreateSession(key as AccessTokenAppIdPair)
            if (state != null) for (event in value as List<AppEvent>) {
                state.addEvent(event)
            }
        }
    }

    /**
     * For a BankInstitutionCountry, the listener is the parent fragment if it implements
     * BankCountrySelectListener, otherwise the activity, otherwise none. The dialog is dismissed
     * for any item, including items that are not countries.
     */
    override fun deliver(item: Any) {
        val dialog: BankCountryDialog = target as BankCountryDialog
        if (item is BankInstitutionCountry) {
            val country: BankInstitutionCountry = item
            Log.i("a", "[app] bank country onItemClick parent:" + dialog.parentFragment + " target:" + dialog.targetFragment + " activity:" + dialog.activity)
            val listener: BankCountrySelectListener? = if (dialog.parentFragment is BankCountrySelectListener) dialog.parentFragment as BankCountrySelectListener else if (dialog.activity is BankCountrySelectListener) dialog.activity as BankCountrySelectListener else null
            listener?.onCountrySelected(country)
        }
        dialog.dismiss()
    }

    /**
     * Plain lookup. It returns null for an unknown pair and, unlike getOrCreateSession, never adds
     * an entry.
     */
    @Synchronized
    fun getSessionForPair(accessTokenAppIdPair: AccessTokenAppIdPair): SessionEventsState? {
        val hashMap = target as HashMap<AccessTokenAppIdPair, SessionEventsState>
        return hashMap[accessTokenAppIdPair]
    }

    /**
     * Updates the activity's loading state and clears the swipe-refresh spinner, so the pull
     * indicator stops even if the loading state leaves other views unchanged.
     */
    fun stopRefreshing() {
        val activity: BankInstitutionsSearchActivity = target as BankInstitutionsSearchActivity
        activity.updateLoadingState(true, false)
        activity.binding.lSwipeRefresh.setRefreshing(false)
    }

    override fun onFailure(e: Exception) {
        val latch: CountDownLatch = target as CountDownLatch
        latch.countDown()
    }

    /**
     * Builds a query on the accounts content URI filtered by "deleted = ?" bound to "0" and passes
     * "orderweight". forceLoad starts the load at once, and the cursor later arrives in
     * onLoadFinished.
     */
    override fun createLoader(): ReportLoader {
        val loader: ReportLoader = ContentQuery((target as AccountsDrawerFragment).activity, AccountsContract.CONTENT_URI, "deleted = ?", "orderweight", null, arrayOf("0"))
        loader.forceLoad()
        return loader
    }

    /**
     * Returns the "description" member as a string, or null when the key is absent.
     */
    @Suppress("unused")
    fun getDescription(): String? {
        val context: com.google.gson.JsonObject = target as com.google.gson.JsonObject
        if (context.has("description")) return context.get("description").asString
        return null
    }

    /**
     * Login completion is delegated entirely to the activity's static completeLogin.
     */
    override fun onStart() {
        LogInActivity.completeLogin(target as LogInActivity)
    }

    /**
     * Sums accumulatedEventCount over every session in the map. For example, sessions holding 3
     * and 5 events give 8, and an empty map gives 0.
     */
    @Synchronized
    fun getTotalCount(): Int {
        val hashMap: HashMap<AccessTokenAppIdPair, SessionEventsState> = target as HashMap<AccessTokenAppIdPair, SessionEventsState>
        var totalCount: Int = 0
        for (state: SessionEventsState in hashMap.values) totalCount += state.accumulatedEventCount
        return totalCount
    }

    override fun onError(code: Int) {
        val LACF: LogInActivity = target as LogInActivity
        LACF.hideProgress()
        // The toast is skipped for code 2. The progress is hidden in both cases.
        if (!ErrorCodeMapper.isEqual(code, 2)) {
            Toast.makeText(LACF.applicationContext, LACF.resources.getString(R.string.signup_error_login_facebook), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Reads only the first element of "field_errors". It returns null when the key is missing, the
     * array is null or empty, or that first object has no "field".
     */
    @Suppress("unused")
    fun getFirstFieldName(): String? {
        val aggregations: com.google.gson.JsonObject = target as com.google.gson.JsonObject
        if (aggregations.has("field_errors")) {
            val arr: com.google.gson.JsonArray? = aggregations.get("field_errors") as com.google.gson.JsonArray?
            if (arr != null) {
                val elements = arr.asList()
                if (elements.size > 0) {
                    val first: com.google.gson.JsonObject = elements[0].asJsonObject
                    if (first.has("field")) return first.get("field").asString
                }
            }
        }
        return null
    }


    /**
     * Same walk as getFirstFieldName, but returns the first error's "field_error_id". Later
     * entries in the array are never examined.
     */
    @Suppress("unused")
    fun getFirstFieldErrorId(): String? {
        val aggregations: com.google.gson.JsonObject = target as com.google.gson.JsonObject
        if (aggregations.has("field_errors")) {
            val arr: com.google.gson.JsonArray? = aggregations.get("field_errors") as com.google.gson.JsonArray?
            if (arr != null) {
                val elements = arr.asList()
                if (elements.size > 0) {
                    val first: com.google.gson.JsonObject = elements[0].asJsonObject
                    if (first.has("field_error_id")) return first.get("field_error_id").asString
                }
            }
        }
        return null
    }

    /**
     * Replaces the adapter's accounts with the rows from the cursor, then rebuilds the per-account
     * checked map. It returns early when the fragment is no longer added, since its activity is
     * needed to read the list.
     */
    override fun onLoadFinished(result: Any?) {
        val cursor: Cursor = result as Cursor
        val fragment: AccountsDrawerFragment = target as AccountsDrawerFragment
        if (!fragment.isAdded) return
        val list = Account(fragment.activity!!.baseContext).readList(cursor)
        val adapter: AccountsAdapter = fragment.adapter
        adapter.accounts = list
        // A fresh map replaces the old one, so ids no longer in the list are dropped. Ids seen
        // before keep their value, and new ids default to true. For example, old {a: false, b:
        // true} with list [a, c] gives {a: false, c: true}.
        val hashMap: HashMap<String, Boolean> = HashMap<String, Boolean>()
        for (item in list) {
            val entity: BaseEntity = item as Account
            val key: String = entity.localId
            val expanded: Boolean = if (adapter.checkedStates.containsKey(key)) adapter.checkedStates[entity.localId] as Boolean else true
            hashMap[key] = expanded
        }
        adapter.checkedStates = hashMap
        adapter.notifyDataSetChanged()
        // The adapter is notified before refreshAccounts runs with the fragment's account store.
        fragment.refreshAccounts(fragment.accountStore, null)
    }

    /**
     * Returns the top-level "error_id" as a string, or null if it is absent.
     */
    @Suppress("unused")
    fun getErrorId(): String? {
        val aggregations: com.google.gson.JsonObject = target as com.google.gson.JsonObject
        if (aggregations.has("error_id")) return aggregations.get("error_id").asString
        return null
    }

    /**
     * Creates a session only when the pair has none yet. The new session is built from the
     * attribution identifiers and the anonymous device GUID. When identifiers are unavailable it
     * returns null and stores nothing, which flushEvents treats as skip.
     */
    @Synchronized
    fun getOrCreateSession(accessTokenAppIdPair: AccessTokenAppIdPair): SessionEventsState? {
        val hashMap: HashMap<AccessTokenAppIdPair, SessionEventsState> = target as HashMap<AccessTokenAppIdPair, SessionEventsState>
        var state: SessionEventsState? = hashMap[accessTokenAppIdPair]
        if (state == null) {
            val context: Context = com.facebook.FacebookSdk.getApplicationContext()
            val identifiers: com.facebook.internal.AttributionIdentifiers? = com.facebook.internal.AttributionIdentifiers.getAttributionIdentifiers(context)
            if (identifiers != null) state = SessionEventsState(identifiers, com.facebook.appevents.AppEventsLogger.getAnonymousAppDeviceGUID(context))
        }
        if (state == null) return null
        (target as HashMap<AccessTokenAppIdPair, SessionEventsState>)[accessTokenAppIdPair] = state
        return state
    }

    /**
     * Both pagers must already be attached under these exact tags, because a missing one fails the
     * non-null cast. Edit mode is turned off in both before tab 0 is shown.
     */
    override fun onUpdate() {
        val content: DrawerContentFragment = target as DrawerContentFragment
        var pager = content.childFragmentManager.findFragmentByTag("months_view_pager") as BaseDrawerPagerFragment<*>
        pager.setEditMode(false)
        pager = content.childFragmentManager.findFragmentByTag("accounts_view_pager") as BaseDrawerPagerFragment<*>
        pager.setEditMode(false)
        content.showTab(0)
    }

    /**
     * Returns the map's live key view, not a copy. Later additions made through getOrCreateSession
     * show up in the returned set.
     */
    @Suppress("unused")
    @Synchronized
    fun getStateKeys(): Set<Any> {
        val hashMap: HashMap<Any, Any> = target as HashMap<Any, Any>
        return hashMap.keys
    }

    companion object {
        // Parses SVG path data into path nodes; the parser's target serves as a growable float buffer.
        @JvmStatic
        fun parsePathData(parser: MultiCallback, pathData: String): ArrayList<Any> {
            val list: ArrayList<Any> = ArrayList<Any>()
            var end: Int = pathData.length
            var start: Int = 0
            // Trims characters with codes up to 32 (space and control characters) from both ends,
            // so padding never yields a command or an empty number.
            while (start < end && pathData[start].code <= 32) start++
            while (end > start && pathData[end - 1].code <= 32) end--
            var count: Int = 0
            // Each pass finds one command letter, reads its numbers into the buffer, emits nodes,
            // then continues from where the numbers ended.
            while (start < end) {
                var index: Int = 0
                var command: Char = '\u0000'
                // Skips ahead to the next command letter (any letter except 'e')
                while (true) {
                    index = start + 1
                    command = pathData[start]
                    // OR with 0x20 lowercases ASCII letters, and the product is at most zero only
                    // for 'a' through 'z'. For 'M' (77): 77 | 32 = 109, and (109 - 122) * (109 -
                    // 97) = -156, so it counts as a command.
                    val lower: Int = command.code or 0x20
                    if ((lower - 122) * (lower - 97) <= 0 && lower != 101) {
                        break
                    }
                    // When no command letter appears before the end, command becomes the null
                    // char. Nothing is emitted, and start moves to end, which stops the outer
                    // loop.
                    if (index >= end) {
                        command = '\u0000'
                        break
                    }
                    start = index
                }
                if (command != '\u0000') {
                    val lower: Int = command.code or 0x20
                    // Close ('z' or 'Z') takes no numbers, so reading is skipped and the stale
                    // count is never used for it.
                    if (lower != 122) {
                        while (index < end && pathData[index].code <= 32) index++
                        val isArc: Boolean = lower == 97
                        // Count restarts for every command, while the same buffer is reused and
                        // overwritten from index 0.
                        count = 0
                        var value: Float
                        do {
                            // Arc flags (4th and 5th values) are single characters
                            val result: Long = if (isArc && 3 <= count && count < 5) {
                                PathNumbers.c(pathData, index, Math.min(index + 1, end))
                            } else {
                                PathNumbers.c(pathData, index, end)
                            }
                            // The returned Long packs two results. The upper 32 bits are the index
                            // to continue from, and the lower 32 bits are the float's raw bits.
                            index = (result ushr 32).toInt()
                            value = java.lang.Float.intBitsToFloat((result and 0xffffffffL).toInt())
                            // A NaN value is not stored, and it ends this command's number list
                            // through the do-while condition.
                            if (!value.isNaN()) {
                                val buffer: FloatArray = parser.target as FloatArray
                                val next: Int = count + 1
                                buffer[count] = value
                                // The buffer doubles from the next slot count once it is full. For
                                // example, with size 4, storing at index 3 gives next = 4, so a
                                // new array of 8 is made and the old 4 values copied.
                                if (next >= buffer.size) {
                                    val grown = FloatArray(next * 2)
                                    parser.target = grown
                                    System.arraycopy(buffer, 0, grown, 0, buffer.size)
                                }
                                count = next
                            }
                            // Spaces, control characters and commas between numbers are all
                            // skipped as separators.
                            while (index < end && (pathData[index].code <= 32 || pathData[index] == ',')) {
                                index++
                            }
                        } while (index < end && !value.isNaN())
                    }
                    // Target is re-read because growth may have replaced the array during reading.
                    val data: FloatArray = parser.target as FloatArray
                    // Each command consumes values in fixed groups, and leftover values that do
                    // not fill a group are ignored. For example, 'L' with count 5 emits LineTo for
                    // values 0-1 and 2-3 and drops value 4.
                    when (command) {
                        'A' -> {
                            var i = 0
                            while (i <= count - 7) {
                                // The two arc flags become true for any non-zero value.
                                list.add(PathNode.ArcTo(data[i], data[i + 1], data[i + 2], data[i + 3].compareTo(0.0f) != 0, data[i + 4].compareTo(0.0f) != 0, data[i + 5], data[i + 6]))
                                i += 7
                            }
                        }
                        'C' -> {
                            var i = 0
                            while (i <= count - 6) {
                                list.add(PathNode.CurveTo(data[i], data[i + 1], data[i + 2], data[i + 3], data[i + 4], data[i + 5]))
                                i += 6
                            }
                        }
                        'H' -> {
                            var i = 0
                            while (i <= count - 1) {
                                list.add(PathNode.HorizontalTo(data[i]))
                                i++
                            }
                        }
                        'L' -> {
                            var i = 0
                            while (i <= count - 2) {
                                list.add(PathNode.LineTo(data[i], data[i + 1]))
                                i += 2
                            }
                        }
                        'M' -> {
                            // The first pair is the move, and each further pair becomes an
                            // absolute LineTo. With count 6 this emits MoveTo(d0, d1), LineTo(d2,
                            // d3) and LineTo(d4, d5). With fewer than 2 values nothing is emitted.
                            val last: Int = count - 2
                            if (last >= 0) {
                                list.add(PathNode.MoveTo(data[0], data[1]))
                                var i = 2
                                while (i <= last) {
                                    list.add(PathNode.LineTo(data[i], data[i + 1]))
                                    i += 2
                                }
                            }
                        }
                        'Q' -> {
                            var i = 0
                            while (i <= count - 4) {
                                list.add(PathNode.QuadTo(data[i], data[i + 1], data[i + 2], data[i + 3]))
                                i += 4
                            }
                        }
                        'S' -> {
                            var i = 0
                            while (i <= count - 4) {
                                list.add(PathNode.ReflectiveCurveTo(data[i], data[i + 1], data[i + 2], data[i + 3]))
                                i += 4
                            }
                        }
                        'T' -> {
                            var i = 0
                            while (i <= count - 2) {
                                list.add(PathNode.ReflectiveQuadTo(data[i], data[i + 1]))
                                i += 2
                            }
                        }
                        'V' -> {
                            var i = 0
                            while (i <= count - 1) {
                                list.add(PathNode.VerticalTo(data[i]))
                                i++
                            }
                        }
                        'Z', 'z' -> {
                            list.add(PathNode.Close)
                        }
                        'a' -> {
                            var i = 0
                            while (i <= count - 7) {
                                list.add(PathNode.RelativeArcTo(data[i], data[i + 1], data[i + 2], data[i + 3].compareTo(0.0f) != 0, data[i + 4].compareTo(0.0f) != 0, data[i + 5], data[i + 6]))
                                i += 7
                            }
                        }
                        'c' -> {
                            var i = 0
                            while (i <= count - 6) {
                                list.add(PathNode.RelativeCurveTo(data[i], data[i + 1], data[i + 2], data[i + 3], data[i + 4], data[i + 5]))
                                i += 6
                            }
                        }
                        'h' -> {
                            var i = 0
                            while (i <= count - 1) {
                                list.add(PathNode.RelativeHorizontalTo(data[i]))
                                i++
                            }
                        }
                        'l' -> {
                            var i = 0
                            while (i <= count - 2) {
                                list.add(PathNode.RelativeLineTo(data[i], data[i + 1]))
                                i += 2
                            }
                        }
                        'm' -> {
                            // Relative form of the 'M' rule. Pairs after the first become
                            // RelativeLineTo.
                            val last: Int = count - 2
                            if (last >= 0) {
                                list.add(PathNode.RelativeMoveTo(data[0], data[1]))
                                var i = 2
                                while (i <= last) {
                                    list.add(PathNode.RelativeLineTo(data[i], data[i + 1]))
                                    i += 2
                                }
                            }
                        }
                        'q' -> {
                            var i = 0
                            while (i <= count - 4) {
                                list.add(PathNode.RelativeQuadTo(data[i], data[i + 1], data[i + 2], data[i + 3]))
                                i += 4
                            }
                        }
                        's' -> {
                            var i = 0
                            while (i <= count - 4) {
                                list.add(PathNode.RelativeReflectiveCurveTo(data[i], data[i + 1], data[i + 2], data[i + 3]))
                                i += 4
                            }
                        }
                        't' -> {
                            var i = 0
                            while (i <= count - 2) {
                                list.add(PathNode.RelativeReflectiveQuadTo(data[i], data[i + 1]))
                                i += 2
                            }
                        }
                        'v' -> {
                            var i = 0
                            while (i <= count - 1) {
                                list.add(PathNode.RelativeVerticalTo(data[i]))
                                i++
                            }
                        }
                        else -> {
                            // Only letters from 'a' to 'z' in either case, except 'e', reach this
                            // point, so an unsupported one such as 'b' throws instead of being
                            // skipped.
                            throw IllegalArgumentException("Unknown command for: $command")
                        }
                    }
                }
                // Parsing resumes at the first character after this command's numbers and
                // separators.
                start = index
            }
            // Empty or whitespace-only input returns an empty list.
            return list
        }
    }
}
