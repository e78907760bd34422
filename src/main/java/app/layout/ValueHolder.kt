/*
 * Holds two untyped slots plus an integer tag fixed at construction, and serves many unrelated
 * jobs. Each constructor fills the slots for one job, and each method casts the slots to the types
 * its job expects, so calling a method on a holder built for another job throws
 * ClassCastException. The jobs include RecyclerView item records keyed by view holder, with pre
 * and post flags, and work tokens read under a private lock object. Others are a process-wide
 * Google sign-in storage holder, key=value strings for toString, and callbacks that branch on the
 * tag: emitter tasks, entry listeners and request mappers.
 */
package app.layout

import app.playservices.ContextProvider
import app.runtime.CreationContext
import app.oblanex.ExtractionStateException
import app.oblanex.PackStatusTransitions
import app.oblanex.ExtractionSession
import app.oblanex.SessionStep
import app.oblanex.ExtractorSessionStoreView
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.XmlResourceParser
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import android.view.View
import errors.ApiException
import api.requests.ApiRequestB
import api.requests.ApiRequestJ
import app.core.TaggedDispatcher as BodyRequestD
import api.requests.ConnectionTask
import api.requests.InteractionEdge
import app.budgets.BudgetListFragment
import app.auth.OAuthManager
import app.bank.sync.BankLinkKey
import app.callback2.DelegatingCallback
import app.export.ExportFormPresenter as Dependency
import app.dialog.AccountLimitType
import app.dialog.ProLimitDialog
import app.notifications.RiverFlowFragment
import app.review.ReviewLaunchInfo
import app.review.ReviewResultReceiver
import app.review.ServiceFactory
import app.support.AccountRequest
import app.support.ResourceRequest
import app.sync.SyncAction
import app.core.DispatchHolder
import async.EmitterTask
import androidx.work.impl.StartStopToken
import androidx.work.impl.StartStopTokens
import androidx.work.impl.model.WorkGenerationalId
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import emitter.Emitter
import functions.Mapper
import inject.InstanceFactory
import inject.InstanceProvider
import singles.CreatedSingle
import app.ui.widgets.OnAddEntryListener
import app.ui.widgets.SwipeAction
import app.ui.widgets.TransactionKind
import app.validation.BindableValue
import app.wrap.BackendHolder
import bank.sync.ChainMapper
import bank.sync.RequestMapper
import bank.sync.ValuePair
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.garlalio.android.expensoor.activities.MainActivity
import com.telbelia.api.rest.model.Account
import com.telbelia.api.rest.model.BankConnectionCredentials
import com.telbelia.api.rest.model.Entry
import com.telbelia.api.rest.model.OAuthToken
import androidx.constraintlayout.widget.ConstraintSet as n_2
import java.io.IOException
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import com.google.android.gms.auth.api.signin.internal.Storage as b_2
import androidx.collection.SimpleArrayMap

open class ValueHolder : EmitterTask, SessionStep, Mapper, InstanceFactory<Any>, OnCompleteListener<Any?>, OnAddEntryListener {

    /**
     * Tag set by the constructor. execute, onEntryAdded, apply and toString branch on it, and the
     * Int-only constructor uses it to choose the slot types.
     */
    val __fieldsIdentification: Int
    // The two slots as callers name them; this file's code names them __fieldValues and __fieldObject.
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    /**
     * These accessors have no storage of their own, so a write through either name is seen through
     * the other.
     */
    var __fieldValues: Any? get() = first; set(value) { first = value }
    var __fieldObject: Any? get() = second; set(value) { second = value }

    constructor(__fields: Int, values: Any?, target: Any?) {
        this.__fieldsIdentification = __fields
        __fieldValues = values
        __fieldObject = target
    }

    /**
     * Same as the three-argument constructor, but the object comes before the values. The Boolean
     * is ignored.
     */
    constructor(__fields: Int, __fieldsObject: Any?, fieldValues: Any?, __allFieldsUnused: Boolean) {
        this.__fieldsIdentification = __fields
        __fieldObject = __fieldsObject
        __fieldValues = fieldValues
    }

    /**
     * Both slots stay null and the Boolean is ignored, so a holder built this way can only be used
     * where the slots are filled or never read.
     */
    constructor(__fields: Int, flag: Boolean) {
        this.__fieldsIdentification = __fields
    }

    /**
     * Only the object slot is set; the values slot stays null.
     */
    constructor(source: Dependency, __fields: Int) {
        this.__fieldsIdentification = __fields
        __fieldObject = source
    }

    /**
     * Used only by the companion singleton, with tag 0. The values slot keeps the storage so
     * clearCache can reach it, and the object slot caches the saved default account.
     */
    constructor(context: Context) {
        this.__fieldsIdentification = 0
        val storage = b_2.getInstance(context)
        __fieldValues = storage
        __fieldObject = storage.savedDefaultGoogleSignInAccount
        // The served storage reads the default account's options and skips malformed JSON.
        storage.savedDefaultGoogleSignInOptions
    }

    /**
     * Tags 16, 18, 23 and 24 get their own slot types. Any other tag falls back to a pair of
     * ArrayList(0).
     */
    constructor(__fields: Int) {

        this.__fieldsIdentification = __fields

        when (__fields) {

            // Tag 16 is the layout that clearPreFlag, setPostTarget, removeCallback and
            // removeAndRecycle expect: a map from view holder to InfoRecord, plus a LongKeyMap
            // searched by removeAndRecycle.
            16 -> {
                __fieldValues = SimpleArrayMap<Any?, Any?>(0)
                __fieldObject = LongKeyMap(null)
            }

            18 -> {
                __fieldValues = BindableValue()
            }

            23 -> {
                __fieldValues = MultiValueMap()
                __fieldObject = MultiValueMap()
            }

            // Two independent counters, each starting at 0.
            24 -> {
                __fieldValues = AtomicInteger()
                __fieldObject = AtomicInteger()
            }

            else -> {
                __fieldValues = ArrayList<Any?>(0)
                __fieldObject = ArrayList<Any?>(0)
            }

        }
    }

    /**
     * Tag 27. The InputMethodManager is looked up on the first read of the lazy and cached after
     * that. Mode NONE does no locking, so that first read must not race between threads.
     */
    constructor(view: View) {

        this.__fieldsIdentification = 27
        __fieldValues = view
        __fieldObject = lazy(LazyThreadSafetyMode.NONE) {
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        }

    }

    /**
     * Tag 29. addPair appends "key=value" strings to the list, and toString prints them after the
     * owner's simple class name.
     */
    constructor(owner: Any?) {

        this.__fieldsIdentification = 29
        this.__fieldObject = owner
        __fieldValues = ArrayList<String>()
    }

    /**
     * Tag 9. The fresh Any() is the lock that containsId, getWorkSpecs, getWorkSpecByKey and
     * getWorkSpec synchronize on, so every access to the tokens through this holder is serialized.
     */
    constructor(e: StartStopTokens) {

        this.__fieldsIdentification = 9
        __fieldValues = e
        __fieldObject = Any()
    }

    /**
     * Tag 21, with parallel arrays of length iArray.size. fArray must have at least that many
     * elements, and every element must be an Int or a Float, or the loop throws. For example, [7,
     * 9] with [0f, 1f] gives IntArray [7, 9] and FloatArray [0, 1].
     */
    constructor(iArray: ArrayList<*>, fArray: ArrayList<*>) {
        this.__fieldsIdentification = 21
        val length = iArray.size
        __fieldValues = IntArray(length)
        __fieldObject = FloatArray(length)
        for (i in 0 until length) {
            (__fieldValues as IntArray)[i] = iArray[i] as Int
            (__fieldObject as FloatArray)[i] = fArray[i] as Float
        }
    }

    /**
     * Same tag-21 layout, with the three values paired with the fractions 0, 0.5 and 1.
     */
    constructor(v1: Int, v2: Int, v3: Int) {

        this.__fieldsIdentification = 21
        __fieldValues = intArrayOf(v1, v2, v3)
        __fieldObject = floatArrayOf(0.0f, 0.5f, 1.0f)

    }

    constructor(v1: Int, v2: Int) {
        this.__fieldsIdentification = 21
        __fieldValues = intArrayOf(v1, v2)
        // first index is 0.0f
        __fieldObject = floatArrayOf(0.0f, 1.0f)

    }

    /**
     * Clears bit 1 of the record's flags and leaves bits 4 and 8 as they are. It does nothing when
     * the holder has no record.
     */
    fun clearPreFlag(key: RecyclerView.ViewHolder?) {
        val info = (__fieldValues as SimpleArrayMap<Any?, Any?>).get(key) as InfoRecord? ?: return
        info.a = info.a and 1.inv()
    }

    /**
     * Reads the tokens under the same lock as the methods that remove them, so it never sees a
     * removal half done.
     */
    fun containsId(id: WorkGenerationalId): Boolean {

        synchronized(__fieldObject!!) {

            return (__fieldValues as StartStopTokens).contains(id)
        }

    }

    /**
     * Load a constraint set from a resources xml file
     *
     * @param context the context of the resources
     * @param parser  XML file to parse
     */
    fun loadFromXml(context: Context, parser: XmlResourceParser) {

        val constraintSet = n_2()

        val attributeCount = parser.attributeCount

        for (i in 0 until attributeCount) {
            val attrName = parser.getAttributeName(i)
            val attrValue = parser.getAttributeValue(i)

            // Only the first attribute named "id" is handled; the method returns right after
            // storing the set.
            if (attrName != null && attrValue != null && "id" == attrName) {
                var viewId: Int

                if (attrValue.contains("/")) {
                    viewId = context.resources.getIdentifier(
                            attrValue.substring(attrValue.indexOf('/') + 1),
                            "id",
                            context.packageName
                    )
                } else {
                    viewId = -1
                }
                // If there is no slash, the characters after the first are parsed as a number. For
                // example, "x42" gives 42, and a non-numeric rest throws NumberFormatException.
                if (viewId == -1) {
                    if (attrValue.length > 1) {
                        viewId = Integer.parseInt(attrValue.substring(1))
                    } else {
                        // A one-character value only logs. The set is still loaded and stored
                        // under key -1.
                        Log.e("ConstraintLayoutStates", "error in parsing id")
                    }
                }
                // The served ConstraintSet parses the constraints from here to the set's end tag.
                constraintSet.load(context, parser)
                (__fieldObject as SparseArray<n_2>).put(viewId, constraintSet)
                return
            }
        }
    }

    /**
     * Synchronized on this holder. The cached account is dropped only after the storage is
     * cleared.
     */
    @Synchronized
    fun clearCache() {
        // The served storage clears its preferences under its lock.
        (__fieldValues as b_2).clear()
        __fieldObject = null
    }

    /**
     * The view's slot is searched from the end. Its record is reset before going back to the
     * shared pool InfoRecord.d, so no reference survives reuse.
     */
    fun removeAndRecycle(view: RecyclerView.ViewHolder?) {
        val caching = __fieldObject as LongKeyMap
        // Scans from index k() - 1 down to 0, comparing l(index) to the view by identity, and
        // stops at the first match from the end.
        var layoutIndex = caching.k() - 1
        while (layoutIndex >= 0) {
            if (view !== caching.l(layoutIndex)) {
                layoutIndex--
                continue
            }
            // mark the slot as deleted instead of compacting right away
            if (caching.c[layoutIndex] !== DeletedSlot.a_3) {
                caching.c[layoutIndex] = DeletedSlot.a_3
                caching.a_3 = true
            }
            break
        }
        // The record is removed from the map even when the view was not found in the LongKeyMap.
        val info = (__fieldValues as SimpleArrayMap<Any?, Any?>).remove(view) as InfoRecord?
        if (info != null) {
            info.a = 0
            info.b = null
            info.c = null
            InfoRecord.d.b(info)
        }
    }

    /**
     * Creates a record from InfoRecord.a() when the holder has none. It stores dst in c and sets
     * bit 8, which removeCallback(key, 8) later reads and clears.
     */
    fun setPostTarget(
        key: RecyclerView.ViewHolder?,
        dst: ItemHolderInfo?
    ) {
        var info = (__fieldValues as SimpleArrayMap<Any?, Any?>).get(key) as InfoRecord?
        if (info == null) {
            info = InfoRecord.a()
            (__fieldValues as SimpleArrayMap<Any?, Any?>).put(key, info)
        }
        info.c = dst
        info.a = info.a or 8
    }

    /**
     * Returns true for session_id 0 or an unknown session, and false when the session's state is
     * 6. Otherwise the first pack's "status" entry is passed to PackStatusTransitions.f. A missing or empty pack
     * list throws ExtractionStateException.
     */
    override fun a(): Any {

        // Values holds the session store and object holds the request Bundle, which must not be
        // null.
        val dispatcher = __fieldValues as ExtractorSessionStoreView
        val value = __fieldObject as Bundle?
        val sessionId = value!!.getInt("session_id")
        if (sessionId == 0) {
            return true
        }
        if (!dispatcher.c.containsKey(sessionId)) {
            return true
        } else {
            val session = dispatcher.c[sessionId] as ExtractionSession
            if (session.c.d == 6) {
                return false
            } else {
                val packNames = value.getStringArrayList("pack_names")
                if (packNames == null) {
                    throw ExtractionStateException("Session without pack received.")
                }
                if (packNames.isEmpty()) {
                    throw ExtractionStateException("Session without pack received.")
                }
                // Only the first pack's status is read. The key comes from ic.b_2.a applied to
                // "status" and that pack name, and the result is the negation of what
                // PackStatusTransitions.f returns for the current state and that status.
                val status = value.getInt(ic.b_2.a("status", packNames[0]))
                return !PackStatusTransitions.f(session.c.d, status)

            }
        }

    }

    /**
     * The context comes from the ContextProvider's field a. The second value is whatever the
     * InstanceProvider returns on this call.
     */
    override fun get(): Any {
        val backendBuilder = (__fieldValues as ContextProvider).a as Context
        val provided = (__fieldObject as InstanceProvider<*>).get()
        return CreationContext(backendBuilder, provided)
    }

    /**
     * A failed task is ignored with no callback. When reviewInfo.b is true, nothing is shown and
     * the flow completes at once with null. Otherwise the dialog wrapper activity is started with
     * the confirmation intent, the current system UI visibility and a receiver holding the
     * completion source, on the Handler in dispatchHolder.secondary. Both paths end with a
     * ServiceFactory(22) listener.
     */
    override fun onComplete(completableToast: Task<Any?>) {

        if (!completableToast.isSuccessful) {
            return
        }
        val handler = completableToast.result
        val dispatchHolder = __fieldValues as DispatchHolder
        val activity: Activity = __fieldObject as MainActivity
        val reviewInfo = handler as ReviewLaunchInfo
        val sendFlows: Task<Any?>
        if (reviewInfo.b) {
            sendFlows = Tasks.forResult(null)
        } else {
            val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
            intent.putExtra("confirmation_intent", reviewInfo.a)
            intent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)
            val i = TaskCompletionSource<Any?>()
            intent.putExtra(
                "result_receiver",
                ReviewResultReceiver(dispatchHolder.secondary as Handler, i)
            )
            activity.startActivity(intent)
            sendFlows = i.task
        }

        sendFlows
            .addOnCompleteListener(
                ServiceFactory(22))
    }

    /**
     * Needs the tag-29 layout. For example, addPair(3, "id") appends "id=3", and a null value
     * appends "id=null". The builder's capacity is the exact joined length.
     */
    fun addPair(value: Any?, key: String) {
        val builder = StringBuilder(key.length + 1 + value.toString().length)
        builder.append(key)
        builder.append("=")
        builder.append(value.toString())
        val builtKey = builder.toString()
        (__fieldValues as ArrayList<String>).add(builtKey)
    }


    /**
     * Tag 4 fetches an account by the id in the values slot, and any other tag deletes the entry
     * with that id. Results and errors reach the emitter only while it is not disposed. The
     * unavailable-service error skips that check, and exceptions other than ApiException and
     * IOException escape.
     */
    override fun execute(emitter: Emitter) {

        when (__fieldsIdentification) {

            4 -> {
                val ag = __fieldObject as ApiRequestB
                if (com.bumptech.glide.c_2.C(ag.receiver as Context)) {

                    val manager = ag.state as OAuthManager
                    val api: SyncAction
                    api = AccountRequest(manager)
                    try {
                        val result = api.fetchById(__fieldValues as String).body as Account
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(result)

                        }

                    } catch (ex: ApiException) {
                        if (!emitter.isDisposed) {
                            emitter.onError(ex)

                        }
                    } catch (ex: IOException) {
                        if (!emitter.isDisposed) {
                            emitter.onError(ex)

                        }
                    }
                } else {

                    emitter.onError(InteractionEdge.serviceUnavailableError())

                }

            }

            else -> {
                val ag = __fieldObject as ApiRequestJ
                if (com.bumptech.glide.c_2.C(ag.receiver as Context)) {
                    val manager = ag.state as OAuthManager
                    val api = ResourceRequest(Entry::class.java, manager, 7)
                    try {
                        val result = api.deleteItem(__fieldValues as String)
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(result)

                        }

                    } catch (ex: ApiException) {
                        if (!emitter.isDisposed) {
                            emitter.onError(ex)

                        }
                    } catch (ex: IOException) {
                        if (!emitter.isDisposed) {
                            emitter.onError(ex)

                        }
                    }
                } else {

                    emitter.onError(InteractionEdge.serviceUnavailableError())

                }

            }


        }

    }

    /**
     * Clears the given flag bit and returns the pre record (flag 4) or the post record (flag 8).
     * It returns null when there is no record or the bit is not set. Once neither bit 4 nor bit 8
     * remains (mask 0xc), the record is removed and recycled. For example, flags 12 with flag 4
     * leaves 8 and keeps the record, and a later call with flag 8 frees it.
     */
    fun removeCallback(key: RecyclerView.ViewHolder?, flag: Int): ItemHolderInfo? {

        val flags = (__fieldValues as SimpleArrayMap<Any?, Any?>)
        val idx = flags.indexOfKey(key)
        if (idx >= 0) {
            val info = flags.valueAt(idx) as InfoRecord?
            if (info != null) {
                if (info.a and flag != 0) {
                    info.a = info.a and flag.inv()
                    // flag 4 selects the pre record, flag 8 the post record
                    val callback: ItemHolderInfo?
                    callback = if (flag == 4) {
                        info.b
                    } else if (flag == 8) {
                        info.c
                    } else {
                        throw IllegalArgumentException("Must provide flag PRE or POST")
                    }
                    if ((info.a and 0xc) == 0) {
                        flags.removeAt(idx)
                        info.a = 0
                        info.b = null
                        info.c = null
                        InfoRecord.d.b(info)
                    }
                    return callback
                }
            }
        }

        return null
    }

    /**
     * Returns normally only when g finds nothing or the ValueList's b is not positive. Otherwise
     * it always throws: NullPointerException if the first element is null, or ClassCastException
     * if it is not.
     */
    fun checkMultiValue(key: Any?) {
        val value = (__fieldObject as MultiValueMap).g(key)
        if (value != null) {
            val z = value as ValueList
            val valueAtOffset = z.a_3
            if (z.b > 0) {
                if (valueAtOffset[0] == null) {
                    throw NullPointerException("null cannot be cast to non-null type V of androidx.compose.runtime.collection.MultiValueMap")
                }
                throw ClassCastException()
            }
        }
    }

    /**
     * With tag 19, the fragment's skipPause is set before the entry is forwarded. Any other tag
     * needs a non-null entry. A budget entry is blocked with the "budgets_limit" dialog when the
     * user's limits disallow budgets; any other entry is forwarded.
     */
    override fun onEntryAdded(entry: SwipeAction?) {
        when (__fieldsIdentification) {

            19 -> {
                val fragment = __fieldObject as RiverFlowFragment
                fragment.skipPause = true
                val listener = __fieldValues as OnAddEntryListener
                listener.onEntryAdded(entry)
            }

            else -> {
                val fragment = __fieldObject as BudgetListFragment
                if (entry!!.type == TransactionKind.BUDGET && !fragment.preferences.currentUser.user.getLimits().budgets) {
                    ProLimitDialog.newInstance(AccountLimitType.BUDGET).show(
                            fragment.childFragmentManager,
                            "budgets_limit"
                    )
                } else {
                    val listener = __fieldValues as OnAddEntryListener
                    listener.onEntryAdded(entry)
                }
            }

        }

    }

    /**
     * With tag 14, the credentials go into a dispatcher built from the mapper's API and the pair's
     * name. Its single's result is mapped through a DelegatingCallback bound to those credentials.
     * Any other tag builds a ConnectionTask from the backend, the token's access_token and the
     * bank id.
     */
    override fun apply(input: Any?): Any? {

        return when (__fieldsIdentification) {

            14 -> {
                val token = input as BankConnectionCredentials
                val chain = __fieldObject as ChainMapper
                val mapper2 = chain.second as RequestMapper
                val pair = __fieldValues as ValuePair
                val backendBuilder = mapper2.source.api
                val credentials = pair.name
                val api = BodyRequestD(5, backendBuilder, credentials, false)

                val request = CreatedSingle(api, 0)
                val callback = DelegatingCallback(token, 1)
                request.map { callback.apply(it) }

            }

            else -> {
                val response = input as OAuthToken
                val chain = __fieldObject as ChainMapper
                val mapper2 = chain.second as BackendHolder
                val pair = __fieldValues as BankLinkKey
                val id = pair.bankId
                val access_token = response.access_token
                val backendBuilder = mapper2.backend
                val api = ConnectionTask(backendBuilder, access_token, id, 0)

                CreatedSingle(api, 0)
            }

        }

    }

    /**
     * Tag 29 prints the owner's simple class name and the pairs. For example, owner class Foo with
     * "a=1" and "b=2" gives "Foo{a=1, b=2}", and with no pairs "Foo{}". A null owner throws.
     */
    override fun toString(): String {
        when (__fieldsIdentification) {
            2 -> return ("AnimationResult(endReason=" + __fieldObject + ", endState=" + __fieldValues
                    + ")")
            29 -> {
                val sb = StringBuilder(100)
                sb.append(__fieldObject!!.javaClass.simpleName)
                sb.append('{')
                val size = (__fieldValues as ArrayList<String>).size
                for (i in 0 until size) {
                    sb.append((__fieldValues as ArrayList<String>)[i])
                    if (i < size - 1) {
                        sb.append(", ")
                    }
                }
                sb.append('}')
                return sb.toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Despite the name, this removes every token for workSpecId and returns them, under the
     * holder's lock.
     */
    fun getWorkSpecs(workSpecId: String): List<*> {

        synchronized(__fieldObject!!) {
            return (__fieldValues as StartStopTokens).remove(workSpecId)
        }

    }

    /**
     * Removes the token for this key under the lock. It returns null when there is none.
     */
    fun getWorkSpecByKey(key: WorkGenerationalId): StartStopToken? {

        var data: StartStopToken?

        synchronized(__fieldObject!!) {

            data = (__fieldValues as StartStopTokens).remove(key)
        }

        return data

    }

    /**
     * Returns what tokenFor gives, under the same lock as the removals.
     */
    fun getWorkSpec(id: WorkGenerationalId): StartStopToken? {

        var data: StartStopToken?

        synchronized(__fieldObject!!) {

            data = (__fieldValues as StartStopTokens).tokenFor(id)
        }

        return data

    }

    /**
     * Keeps one process-wide holder built by the context constructor. Both functions lock the
     * companion; getInstance re-enters that lock through getOrCreateInstance. The first context
     * passed wins, and getInstance passes the application context so no Activity is kept.
     */
    companion object {

        var INSTANCE: ValueHolder? = null

        @Synchronized
        fun getInstance(context: Context): ValueHolder {
            return getOrCreateInstance(context.getApplicationContext())
        }

        @Synchronized
        fun getOrCreateInstance(context: Context): ValueHolder {
            if (INSTANCE != null) {
                return INSTANCE!!
            }
            INSTANCE = ValueHolder(context)
            return INSTANCE!!
        }

    }

}
