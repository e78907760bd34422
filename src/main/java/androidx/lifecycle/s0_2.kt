/*
 * Runs many unrelated suspending bodies from one class, and the taskId fixed at construction
 * decides which body runs. A call goes through invoke, which asks create for a fresh instance
 * holding the same captured values (and, for some bodies, the receiver in argument), then runs
 * that copy's invokeSuspend with Unit as the first result. Each body is a state machine on label:
 * a suspending step stores the next label and any locals it still needs in argument or data, and a
 * resumed call continues from that label. The bodies cover network and file-watch producers,
 * stored preference reads and writes, starting work, a store's read and update paths,
 * bring-into-view queueing, and presenter calls that send a report or payment and update their
 * screens.
 */
package androidx.lifecycle

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.pelleza.internal.k1_2
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.activities.onboarding.mvp.UpgradeToMediciActivity
import com.garlalio.android.expensoor.activities.settings.MainCurrencySettingsActivity
import com.garlalio.android.expensoor.activities.upgradepro.mvp.PurchaseTelbeliaActivity
import com.telbelia.api.rest.model.Payment
import com.telbelia.api.rest.model.Report
import currency.MainCurrencyUpdate
import app.dialog.LoadingDialog
import dialogs.MessageDialog
import e0.w1_2
import e0.y1_2
import errors.ErrorChecks
import g2.a2_2
import g2.l1_2
import java.io.File
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import navigation.Navigator
import org.json.JSONArray
import org.json.JSONObject
import payments.PaymentRepository
import purchase.PurchaseDialogListener
import purchase.PurchasePresenter
import reportdata.ReportRepository
import reports.ReportPresenter
import reportview.ReportView
import responses.ApiResponse
import results.ApiFailure
import results.ApiResult
import results.ApiSuccess
import upgrade.UpgradeDialogListener
import upgrade.UpgradePresenter
import utils.PreferenceStore
import utils.ToastUtils

// Several coroutine bodies share this class: taskId picks the body, label the resume point,
// and argument, data and capturedArg hold the values each body works on.
class s0_2 : cm.j_2, jm.e_2 {

    /**
     * Resume point of the running body: 0 before its first step, then the number stored just
     * before each suspending call; a label that a body has no branch for makes it throw
     * IllegalStateException, as does resuming before the body has started.
     */
    @JvmField
    var label: Int = 0

    /**
     * Never reassigned after construction. create keeps the same number for taskIds 0 to 24 and
     * maps any other value to 25, so a copy runs the same body as the instance it was made from.
     */
    @JvmField
    val taskId: Int

    /**
     * Holds a captured value for most bodies, but several bodies also reuse it to keep a local
     * across a suspension: the channel iterator in body 11, the watch record in body 19 and the
     * state in body 17. Those bodies set it back to null before their last suspension, once
     * nothing reads it any more.
     */
    @JvmField
    var data: Any? = null

    /**
     * The one field every constructor sets. Because it never changes, create can read it to
     * rebuild an instance for any taskId.
     */
    @JvmField
    val capturedArg: Any?

    @JvmField
    var argument: Any? = null

    /**
     * Body 0: the lifecycle is stored in data and the block in capturedArg. The scope arrives
     * later through create, which puts the receiver in argument.
     */
    constructor(lifecycle: r_2, block: k1_2.a.a, completion: am.f_2?) : super(2, completion) {
        taskId = 0
        data = lifecycle
        capturedArg = block
    }

    /**
     * Body 1: the default value sits in argument and is the result whenever the key has no
     * non-null stored value; create copies it over so the new instance keeps it.
     */
    constructor(preferences: bd.d_2, key: p4.e_2, defaultValue: Any?, completion: am.f_2?) : super(2, completion) {
        taskId = 1
        data = preferences
        capturedArg = key
        argument = defaultValue
    }

    /**
     * Used for bodies with a single captured value (11, 17 and 19). data and argument start out
     * null; for 17 and 19, create then fills argument with the receiver.
     */
    constructor(captured: Any?, completion: am.f_2?, taskId: Int) : super(2, completion) {
        this.taskId = taskId
        capturedArg = captured
    }

    /**
     * Two captured values go into data and capturedArg. Bodies 5, 7, 8, 15, 22 and 25 are built
     * this way, and their create branch then stores the receiver in argument. Body 6 also uses it
     * to wrap its block as a body-5 instance.
     */
    constructor(first: Any?, second: Any?, completion: am.f_2?, taskId: Int) : super(2, completion) {
        this.taskId = taskId
        data = first
        capturedArg = second
    }

    /**
     * Three captured values go into argument, data and capturedArg in that order. The bodies that
     * use it (2, 3, 4, 6, 12, 13, 14, 16, 20, 21, 23 and 24) have create branches that ignore the
     * receiver, so these bodies never see the calling scope.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: am.f_2?, taskId: Int) : super(2, completion) {
        this.taskId = taskId
        argument = first
        data = second
        capturedArg = third
    }

    /**
     * Body 10: the block goes in data and the completer in capturedArg, and the scope comes in
     * through create.
     */
    constructor(block: jm.e_2, completer: d3.h_2, completion: am.f_2?) : super(2, completion) {
        taskId = 10
        data = block
        capturedArg = completer
    }

    /**
     * Body 18: the store goes in data and the transform in capturedArg, and the calling scope
     * becomes argument in create.
     */
    constructor(store: app.core.DataStoreCore, transform: jm.e_2, completion: am.f_2?) : super(2, completion) {
        taskId = 18
        data = store
        capturedArg = transform
    }

    /**
     * Body 9: the job goes in data and the block in capturedArg, and the scope is supplied through
     * create.
     */
    constructor(job: um.x0_2, block: jm.e_2, completion: am.f_2?) : super(2, completion) {
        taskId = 9
        data = job
        capturedArg = block
    }

    // Waits for the request's network, reporting changes to the producer until it is closed.
    private fun registerNetworkConstraint(result: Any?): Any? {
        val suspended = bm.a.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                x7.n_2.q(result)
                val producer = argument as wm.s_2
                // The request can be null. In that case the body calls the producer's channel once
                // and returns Unit without suspending, so it never registers a callback and never
                // installs a close handler.
                val request: NetworkRequest? = (data as f6.d_2).a()
                if (request == null) {
                    val channel = producer as wm.r_2
                    channel.d.l(null, false)
                    return wl.a0_2.a
                }
                // The child coroutine is launched in the producer's scope before any registration
                // happens. It and the producer are then both captured by the listener that every
                // later branch reports to.
                val timeout: um.z_2 = coroutines.CoroutineBuilders.t(producer, null, null, o0_2(capturedArg as k6.f_2, producer, null, 17), 3)
                val listener = androidx.room.e_2(timeout, producer)
                val unregister: a2_2
                // API 30 and above share one callback among all listeners. Older levels register a
                // separate callback for each request. For example, SDK 29 takes the else branch
                // and calls registerNetworkCallback directly with this request.
                if (Build.VERSION.SDK_INT >= 30) {
                    val sharedCallback = k6.i_2.a_3
                    val connectivityManager: ConnectivityManager = (capturedArg as k6.f_2).a_3
                    // The empty check, the put and the registration all happen under one lock.
                    // This way two concurrent callers cannot both find the map empty and both
                    // register the shared callback.
                    synchronized(k6.i_2.b) {
                        val listeners = k6.i_2.c
                        // Emptiness is read before the put, so only the listener added to an empty
                        // map causes the shared callback to be registered. A second listener sees
                        // a size of 1 and skips the registration.
                        val empty = listeners.isEmpty()
                        listeners.put(listener, request)
                        if (empty) {
                            androidx.work.Logger.get().a(k6.n_2.a, "NetworkRequestConstraintController register shared callback")
                            ic.i_2.u(connectivityManager, sharedCallback)
                        }
                        androidx.work.Logger.get().a(k6.n_2.a, "NetworkRequestConstraintController send initial capabilities")
                        val capabilities: NetworkCapabilities?
                        if (k6.i_2.e) {
                            capabilities = k6.i_2.d
                        } else {
                            capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                            k6.i_2.d = capabilities
                            k6.i_2.e = true
                        }
                        // The new listener gets a state straight away: satisfied when the request
                        // fits the capabilities, ConstraintsNotMet(7) otherwise. canBeSatisfiedBy
                        // only exists from API 30, which matches the level check on this branch.
                        listener.invoke(if (request.canBeSatisfiedBy(capabilities)) k6.a.a else androidx.work.impl.constraints.ConstraintsState.ConstraintsNotMet(7))
                    }
                    // The handle keeps the listener, the manager and the shared callback so that
                    // closing can undo exactly this registration.
                    unregister = a2_2(listener, connectivityManager, sharedCallback, 2)
                } else {
                    val connectivityManager: ConnectivityManager = (capturedArg as k6.f_2).a_3
                    val callback = k6.d_2(listener)
                    // registered is marked only after registerNetworkCallback returns without
                    // throwing. It is then handed to the unregister handle, so a failed
                    // registration leaves it unmarked.
                    val registered = kotlin.jvm.internal.s_2()
                    try {
                        androidx.work.Logger.get().a(k6.n_2.a, "NetworkRequestConstraintController register callback")
                        connectivityManager.registerNetworkCallback(request, callback)
                        registered.a = true
                    } catch (e: RuntimeException) {
                        // Only exceptions whose class name passes this check on
                        // TooManyRequestsException are logged and reported as not met. Any other
                        // RuntimeException is rethrown and ends the body.
                        if (!rm.o_2.a0(e.javaClass.name, "TooManyRequestsException")) {
                            throw e
                        }
                        androidx.work.Logger.get().b(k6.n_2.a, "NetworkRequestConstraintController couldn't register callback", e)
                        // A failed registration reports the same ConstraintsNotMet(7) value that an
                        // unsatisfied request gets on API 30 and above.
                        listener.invoke(androidx.work.impl.constraints.ConstraintsState.ConstraintsNotMet(7))
                    }
                    // The handle is built whether or not the registration succeeded; the flag it
                    // carries records which one happened.
                    unregister = a2_2(registered, connectivityManager, callback, 1)
                }
                // The close handler wraps the unregister handle. label becomes 1 before the
                // producer call, so a resume after suspension goes to the branch that only returns
                // Unit.
                val onClose = k6.e_2(unregister, 0)
                label = 1
                if (a8.m_2.f(producer, onClose, this) === suspended) {
                    return suspended
                }
            }
            1 -> x7.n_2.q(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return wl.a0_2.a
    }

    // Watches the file's parent directory and stops watching once the producer is closed.
    private fun watchFileParentDirectory(result: Any?): Any? {
        val suspended = bm.a.COROUTINE_SUSPENDED
        val producer: wm.s_2
        val watch: l4.u0_2
        when (label) {
            0 -> {
                x7.n_2.q(result)
                producer = argument as wm.s_2
                val file = capturedArg as File
                // One callback object captures the file and the producer. The same object is added
                // to the directory watcher and later stored in the watch record, so the stop step
                // can refer to exactly this callback.
                val onChange = androidx.room.e_2(8, file, producer)
                // A file with no parent throws NullPointerException here. For example,
                // File("data.pb") has a null parentFile, because the watching is keyed by the
                // directory and not by the file.
                val parentFile = file.parentFile!!
                // The canonical path is the map key. Two File objects that name the same directory
                // through different relative paths therefore share one watcher. canonicalFile can
                // also throw IOException.
                val path = parentFile.canonicalFile.path
                // The lookup, the insert, the add and the start share one lock, so concurrent
                // callers for one directory end up with a single watcher that is started once.
                synchronized(l4.v0_2.b) {
                    val watchers = l4.v0_2.c
                    var watcher = watchers.get(path)
                    if (watcher == null) {
                        watcher = l4.v0_2(path)
                        watchers.put(path, watcher)
                    }
                    val observer = watcher as l4.v0_2
                    observer.a.add(onChange)
                    // startWatching is called only when the size after adding is 1, meaning this
                    // callback is the first on the watcher. A second file in the same directory
                    // brings the size to 2 and reuses the watcher that is already running.
                    if (observer.a.size == 1) {
                        observer.startWatching()
                    }
                }
                // The watch record holds the path and this callback, and the stop step builds its
                // handle from that record.
                watch = l4.u0_2(0, path, onChange)
                val unit = wl.a0_2.a
                // The producer and the watch record are stored in argument and data because locals
                // are lost across the suspension at label 1; the label 1 branch reads them back.
                argument = producer
                data = watch
                label = 1
                if ((producer as wm.r_2).d.f(this, unit) === suspended) {
                    return suspended
                }
            }
            1 -> {
                watch = data as l4.u0_2
                producer = argument as wm.s_2
                x7.n_2.q(result)
            }
            2 -> {
                x7.n_2.q(result)
                return wl.a0_2.a
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The stop handle is built from the watch record. Both stored values are then cleared,
        // because nothing reads them at label 2, where the body just returns Unit.
        val stop = androidx.room.y_2(watch, 8)
        argument = null
        data = null
        label = 2
        if (a8.m_2.f(producer, stop, this) === suspended) {
            return suspended
        }
        return wl.a0_2.a
    }

    /**
     * Rebuilds an instance for the same taskId by casting the stored fields back to their types
     * and passing them to the matching constructor. Only some branches keep value, in argument.
     * For example, taskId 5 passes data and capturedArg to the two-value constructor with 5 and
     * then sets argument to the receiver, while taskId 13 passes all three fields and drops the
     * receiver.
     */
    override fun create(value: Any?, completion: am.f_2): am.f_2 {
        val captured = capturedArg
        when (taskId) {
            0 -> {
                val task = s0_2(data as r_2, captured as k1_2.a.a, completion)
                task.argument = value
                return task
            }
            // Body 1 also passes argument along, because its constructor put the default value
            // there and the new instance must return the same default.
            1 -> return s0_2(data as bd.d_2, captured as p4.e_2, argument, completion)
            // Three-value bodies pass argument, data and capturedArg in that order, which is the
            // order the three-value constructor stores them in, so the fields line up in the copy.
            2 -> return s0_2(argument as bd.d_2, data as p4.e_2, captured as Long?, completion, 2)
            3 -> return s0_2(argument as f0.i_2, data as f0.j_2, captured as um.h0_2?, completion, 3)
            4 -> return s0_2(argument as f0.i_2, data as f0.h_2, captured as um.h0_2?, completion, 4)
            5 -> {
                val task = s0_2(data as ac.k1_2, captured as s0_2, completion, 5)
                task.argument = value
                return task
            }
            6 -> return s0_2(argument as ac.k1_2, data as d0.z0_2, captured as s0_2, completion, 6)
            7 -> {
                val task = s0_2(data as e0.a0_2, captured as y1_2, completion, 7)
                task.argument = value
                return task
            }
            8 -> {
                val task = s0_2(data as y1_2, captured as jm.e_2, completion, 8)
                task.argument = value
                return task
            }
            9 -> {
                val task = s0_2(data as um.x0_2, captured as jm.e_2, completion)
                task.argument = value
                return task
            }
            10 -> {
                val task = s0_2(data as jm.e_2, captured as d3.h_2, completion)
                task.argument = value
                return task
            }
            // Body 11 keeps only the channel; the receiver passed to create is dropped.
            11 -> return s0_2(captured as wm.e_2, completion, 11)
            12 -> return s0_2(argument as g6.e0_2, data as f6.t, captured as p6.n_2, completion, 12)
            13 -> return s0_2(argument as ReportPresenter, data as Report, captured as Context, completion, 13)
            14 -> return s0_2(argument as j0.c_2, data as f2.e1_2, captured as f2.f0_2, completion, 14)
            15 -> {
                val task = s0_2(data as f6.d_2, captured as k6.f_2, completion, 15)
                task.argument = value
                return task
            }
            16 -> return s0_2(argument as androidx.work.impl.constraints.WorkConstraintsTracker, data as androidx.work.impl.model.WorkSpec, captured as k6.h_2, completion, 16)
            17 -> {
                val task = s0_2(captured as app.core.DataStoreCore, completion, 17)
                task.argument = value
                return task
            }
            18 -> {
                val task = s0_2(data as app.core.DataStoreCore, captured as jm.e_2, completion)
                task.argument = value
                return task
            }
            19 -> {
                val task = s0_2(captured as File, completion, 19)
                task.argument = value
                return task
            }
            20 -> return s0_2(argument as UpgradePresenter, data as Payment, captured as JSONObject, completion, 20)
            21 -> return s0_2(argument as MainCurrencySettingsActivity, data as Boolean?, captured as LoadingDialog, completion, 21)
            22 -> {
                val task = s0_2(data as r0.k1_2, captured as g2.t0_2, completion, 22)
                task.argument = value
                return task
            }
            23 -> return s0_2(argument as PurchasePresenter, data as Payment, captured as JSONObject, completion, 23)
            24 -> return s0_2(argument as tk.e_2, data as HashMap<*, *>, captured as o6.n_2, completion, 24)
            else -> {
                val task = s0_2(data as xm.i_2, captured as ym.e_2, completion, 25)
                task.argument = value
                return task
            }
        }
    }

    /**
     * Every call builds a new instance through create and starts it at label 0 with Unit as the
     * result, so the caller's instance keeps its own label and stored values. The receiver cast
     * depends on the body: wm.s_2 for 15 and 19, xm.i_2 for 17, e0.d1_2 for 5 and 8, w1_2 for 7,
     * and um.u_2 for the rest.
     */
    override fun invoke(receiver: Any?, completion: Any?): Any? {
        when (taskId) {
            0 -> return (create(receiver as um.u_2, completion as am.f_2) as s0_2).invokeSuspend(wl.a0_2.a)
            1 -> return (create(receiver as um.u_2, completion as am.f_2) as s0_2).invokeSuspend(wl.a0_2.a)
            2 -> return (create(receiver as um.u_2, completion as am.f_2) as s0_2).invokeSuspend(wl.a0_2.a)
            3 -> return (create(receiver as um.u_2, completion as am.f_2) as s0_2).invokeSuspend(wl.a0_2.a)
            4 -> return (create(receiver as um.u_2, completion as am.f_2) as s0_2).invokeSuspend(wl.a0_2.a)
            5 -> return (create(receiver as e0.d1_2, completion as am.f_2) as s0_2).invokeSuspend(wl.a0_2.a)
            6 -> return (create(receiver as um.u_2, completion as am.f_2) as s0_2).invokeSuspend(wl.a0_2.a)
            7 -> return (create(receiver as w1_2, completion as am.f_2) as s0_2).invokeSuspend(wl.a0_2.a)
            8 -> return (create(receiver as e0.d1_2, completion as am.f_2) as s0_2).invokeSuspend(wl.a0_2.a)
            9 -> return (create(receiver as um.u_2, completion as am.f_2) as s0_2).invokeSuspend(wl.a0_2.a)
            10 -> return (create(receiver as um.u_2, completion as am.f_2) as s0_2).invokeSuspend(wl.a0_2.a)
            11 -> return (create(receiver as um.u_2, completion as am.f_2) as s0_2).invokeSuspend(wl.a0_2.a)
            12 -> return (create(receiver as um.u_2, completion as am.f_2) as s0_2).invokeSuspend(wl.a0_2.a)
            13 -> return (create(receiver as um.u_2, completion as am.f_2) as s0_2).invokeSuspend(wl.a0_2.a)
            14 -> return (create(receiver as um.u_2, completion as am.f_2) as s0_2).invokeSuspend(wl.a0_2.a)
            15 -> return (create(receiver as wm.s_2, completion as am.f_2) as s0_2).invokeSuspend(wl.a0_2.a)
            16 -> return (create(receiver as um.u_2, completion as am.f_2) as s0_2).invokeSuspend(wl.a0_2.a)
            17 -> return (create(receiver as xm.i_2, completion as am.f_2) as s0_2).invokeSuspend(wl.a0_2.a)
            18 -> return (create(receiver as um.u_2, completion as am.f_2) as s0_2).invokeSuspend(wl.a0_2.a)
            19 -> return (create(receiver as wm.s_2, completion as am.f_2) as s0_2).invokeSuspend(wl.a0_2.a)
            20 -> return (create(receiver as um.u_2, completion as am.f_2) as s0_2).invokeSuspend(wl.a0_2.a)
            21 -> return (create(receiver as um.u_2, completion as am.f_2) as s0_2).invokeSuspend(wl.a0_2.a)
            22 -> return (create(receiver as um.u_2, completion as am.f_2) as s0_2).invokeSuspend(wl.a0_2.a)
            23 -> return (create(receiver as um.u_2, completion as am.f_2) as s0_2).invokeSuspend(wl.a0_2.a)
            24 -> return (create(receiver as um.u_2, completion as am.f_2) as s0_2).invokeSuspend(wl.a0_2.a)
            else -> return (create(receiver as um.u_2, completion as am.f_2) as s0_2).invokeSuspend(wl.a0_2.a)
        }
    }

    /**
     * Selects the body by taskId; inside a body, label selects where to resume. A body returns
     * COROUTINE_SUSPENDED when a call it made suspended, and otherwise returns its own result,
     * which is Unit in most bodies.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (taskId) {
            0 -> {
                val suspended = bm.a.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        x7.n_2.q(result)
                        val scope = argument as um.u_2
                        val dispatcher: vm.c_2 = zm.n_2.a.f
                        val lifecycle = data as r_2
                        val block = capturedArg as k1_2.a.a
                        // The child body is handed the scope from argument, so this instance must
                        // have come from create, which fills argument in; a body-0 instance built
                        // directly by its constructor would fail the cast to um.u_2.
                        val body = r0_2(lifecycle, scope, block, null)
                        label = 1
                        // label becomes 1 before the switch, so the resume after it only returns
                        // Unit.
                        if (coroutines.CoroutineBuilders.C(dispatcher, body, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> x7.n_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return wl.a0_2.a
            }
            1 -> {
                val suspended = bm.a.COROUTINE_SUSPENDED
                val first: Any?
                when (label) {
                    0 -> {
                        x7.n_2.q(result)
                        // The store's data flow goes to xm.n0_2.k, and the single value that comes
                        // back is treated as the preferences object, whether it came back directly
                        // or at label 1.
                        val flow: kotlinx.coroutines.flow.Flow<Any?> = (data as bd.d_2).c.a.b()
                        label = 1
                        first = xm.n0_2.k(flow, this)
                        if (first === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        x7.n_2.q(result)
                        first = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A null preferences object, a missing key or a null stored value each lead to the
                // default held in argument.
                val preferences = first as p4.b_2?
                if (preferences != null) {
                    val key = capturedArg as p4.e_2
                    var value: Any? = preferences.a_3.get(key)
                    // A ByteArray is copied before it is returned, so a caller cannot change the
                    // array held by the preferences. A 4-byte value comes back as a new 4-byte
                    // array with the same bytes.
                    if (value is ByteArray) {
                        value = Arrays.copyOf(value, value.size)
                    }
                    if (value != null) {
                        return value
                    }
                }
                return argument
            }
            2 -> {
                when (label) {
                    0 -> {
                        x7.n_2.q(result)
                        // The store call's result is returned as it stands: either its value or
                        // COROUTINE_SUSPENDED. At label 1 the resumed result is passed through
                        // unchanged, so this body has no Unit result of its own.
                        val store: p4.d_2 = (argument as bd.d_2).c
                        val key = data as p4.e_2
                        val value = capturedArg as Long?
                        val edit = bd.c_2(key, value, null)
                        label = 1
                        return store.a(p4.c_2(edit, null, 1), this)
                    }
                    1 -> {
                        x7.n_2.q(result)
                        return result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            3 -> {
                val suspended = bm.a.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        x7.n_2.q(result)
                        val source = argument as f0.i_2
                        val interaction = data as f0.j_2
                        label = 1
                        // label is set to 1 first, so both a direct return and a resume reach the
                        // handle step below exactly once.
                        if (source.a(interaction, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> x7.n_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The handle is used only after the call on the source has completed, and a null
                // handle is skipped.
                val handle = capturedArg as um.h0_2?
                if (handle != null) {
                    handle.a()
                }
                return wl.a0_2.a
            }
            4 -> {
                val suspended = bm.a.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        x7.n_2.q(result)
                        val source = argument as f0.i_2
                        val interaction = data as f0.h_2
                        label = 1
                        // Same flow as body 3, but the interaction is an f0.h_2. After the source
                        // call completes, the optional handle is called in the same way.
                        if (source.a(interaction, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> x7.n_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val handle = capturedArg as um.h0_2?
                if (handle != null) {
                    handle.a()
                }
                return wl.a0_2.a
            }
            5 -> {
                // Holds the state at true while the wrapped block runs.
                val active = (data as ac.k1_2).d as r0.y0_2
                val suspended = bm.a.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        x7.n_2.q(result)
                        val scope = argument as e0.d1_2
                        // The state is set to true before the block is called, so whatever
                        // observes it sees true for the whole run of the block, including time
                        // spent suspended.
                        active.setValue(true)
                        try {
                            val block = capturedArg as s0_2
                            label = 1
                            if (block.invoke(scope, this) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            active.setValue(false)
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            x7.n_2.q(result)
                        } catch (e: Throwable) {
                            active.setValue(false)
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached on normal completion by both paths; together with the two catch blocks,
                // the state ends at false however the block finishes.
                active.setValue(false)
                return wl.a0_2.a
            }
            6 -> {
                val suspended = bm.a.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        x7.n_2.q(result)
                        val state = argument as ac.k1_2
                        val tracker = state.c as d0.d1_2
                        val scrollable = state.b as e0.k
                        val pointer = data as d0.z0_2
                        val block = capturedArg as s0_2
                        // The captured block is wrapped in a body-5 instance bound to the same
                        // state, so the pointer handling below runs it with the active flag set
                        // around it.
                        val activeBlock = s0_2(state, block, null, 5)
                        label = 1
                        // The pointer, the tracker, the wrapped block and the scrollable are
                        // handed to d0.c1_2 and run through CoroutineBuilders.g. label is set to 1
                        // first, so a resume only returns Unit.
                        if (coroutines.CoroutineBuilders.g(d0.c1_2(pointer, tracker, activeBlock, scrollable, null), this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> x7.n_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return wl.a0_2.a
            }
            7 -> {
                val suspended = bm.a.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        x7.n_2.q(result)
                        val scope = argument as w1_2
                        val block = data as e0.a0_2
                        val state = capturedArg as y1_2
                        // The block receives a wrapper built from the scope and the state, not the
                        // scope itself.
                        val wrapped = b0.i0_2(4, scope, state)
                        label = 1
                        if (block.invoke(wrapped, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> x7.n_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return wl.a0_2.a
            }
            8 -> {
                val suspended = bm.a.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        x7.n_2.q(result)
                        val scope = argument as e0.d1_2
                        val state = data as y1_2
                        // The state stores the current scope before the block runs, and the block
                        // is then called on state.l rather than on the scope it was given.
                        state.k = scope
                        val block = capturedArg as jm.e_2
                        val target: w1_2 = state.l
                        label = 1
                        if (block.invoke(target, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> x7.n_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return wl.a0_2.a
            }
            9 -> {
                // Joins the job, then runs the block in the same scope.
                val suspended = bm.a.COROUTINE_SUSPENDED
                val scope: um.u_2
                when (label) {
                    0 -> {
                        x7.n_2.q(result)
                        scope = argument as um.u_2
                        val job = data as um.x0_2
                        // The scope is stored in argument because the join at label 1 may suspend;
                        // the label 1 branch reads it back before the block runs.
                        argument = scope
                        label = 1
                        if (job.C(this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        scope = argument as um.u_2
                        x7.n_2.q(result)
                    }
                    2 -> {
                        x7.n_2.q(result)
                        return wl.a0_2.a
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val block = capturedArg as jm.e_2
                // argument is cleared before label 2 because the scope has already been handed to
                // the block; at label 2 the body only returns Unit.
                argument = null
                label = 2
                if (block.invoke(scope, this) === suspended) {
                    return suspended
                }
                return wl.a0_2.a
            }
            10 -> {
                // Completes the future with the block's result, its failure or its cancellation.
                val completer = capturedArg as d3.h_2
                val suspended = bm.a.COROUTINE_SUSPENDED
                val scope: um.u_2?
                when (label) {
                    0 -> {
                        x7.n_2.q(result)
                        scope = argument as um.u_2
                    }
                    // On resume the scope is no longer needed, since the block has already been
                    // called, so it stays null.
                    1 -> scope = null
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    val value: Any?
                    if (label == 0) {
                        val block = data as jm.e_2
                        label = 1
                        value = block.invoke(scope, this)
                        if (value === suspended) {
                            return suspended
                        }
                    } else {
                        x7.n_2.q(result)
                        value = result
                    }
                    completer.a(value)
                } catch (e: CancellationException) {
                    completer.d = true
                    val future: d3.k? = completer.b
                    // The fields are cleared only when a future exists and its cancel(true)
                    // returns true. If there is no future or the cancel fails, they keep their
                    // values, but d has already been set to true.
                    if (future != null && future.b.cancel(true)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                } catch (e: Throwable) {
                    // Any other failure of the block, whether thrown directly or on resume, is
                    // handed to the completer.
                    completer.b(e)
                }
                return wl.a0_2.a
            }
            11 -> {
                // Consumes the channel, applying pending snapshot changes for each signal.
                val suspended = bm.a.COROUTINE_SUSPENDED
                val channel: wm.u_2
                val restored: wm.b_2?
                when (label) {
                    0 -> {
                        x7.n_2.q(result)
                        channel = capturedArg as wm.e_2
                        restored = null
                    }
                    1 -> {
                        // At label 1 the iterator and the channel come back from data and
                        // argument, where they were stored before each suspension.
                        restored = data as wm.b_2
                        channel = argument as wm.u_2
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    val iterator: wm.b_2
                    var hasNext: Any?
                    if (restored == null) {
                        // One iterator is created when the body starts and is reused across every
                        // resume. It and the channel are stored again before each call that may
                        // suspend.
                        iterator = wm.b_2(channel as wm.e_2)
                        argument = channel
                        data = iterator
                        label = 1
                        hasNext = iterator.b(this)
                        if (hasNext === suspended) {
                            return suspended
                        }
                    } else {
                        iterator = restored
                        x7.n_2.q(result)
                        hasNext = result
                    }
                    // The loop continues while the iterator's result is true. Each element is read
                    // and then dropped, because it only signals that there may be work to do.
                    while (hasNext as Boolean) {
                        iterator.c() as wl.a0_2
                        l1_2.b.set(false)
                        // The check runs under the lock, and d1.p_2.a() runs after the lock is
                        // released. It runs only when an observer exists and its h() call returns
                        // true, so no call is made when there is nothing to apply.
                        val pending = synchronized(d1.p_2.c) {
                            val observer = d1.p_2.j.h
                            observer != null && observer.h()
                        }
                        if (pending) {
                            d1.p_2.a()
                        }
                        argument = channel
                        data = iterator
                        label = 1
                        hasNext = iterator.b(this)
                        if (hasNext === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    // A failure that is not already a cancellation is wrapped in a
                    // CancellationException with the failure as its cause. The channel is
                    // therefore always given a CancellationException, while the original error is
                    // still rethrown.
                    var cancellation = e as? CancellationException
                    if (cancellation == null) {
                        cancellation = CancellationException("Channel was consumed, consumer had failed")
                        cancellation.initCause(e)
                    }
                    channel.a(cancellation)
                    throw e
                }
                // Reached only when the loop ends because the iterator returned false. In that
                // case the channel is given null instead of a cause.
                channel.a(null)
                return wl.a0_2.a
            }
            12 -> {
                val worker = data as f6.t
                val wrapper = argument as g6.e0_2
                val spec: androidx.work.impl.model.WorkSpec = wrapper.a_3
                val suspended = bm.a.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        x7.n_2.q(result)
                        val context: Context = wrapper.b
                        val foregroundUpdater = capturedArg as p6.n_2
                        val taskExecutor: o6.i_2 = wrapper.e
                        label = 1
                        // outcome starts as Unit and becomes COROUTINE_SUSPENDED only if the setup
                        // step suspended. label is already 1, so in either case the resume
                        // continues straight to starting the work.
                        var outcome: Any? = wl.a0_2.a
                        // Expedited work on older platforms sets up foreground info on the main thread first.
                        if (spec.q && Build.VERSION.SDK_INT < 31) {
                            // With spec.q true on SDK 30, the setup runs through the task
                            // executor's d executor. On SDK 31, or with spec.q false, the body
                            // goes straight to logging and startWork.
                            val mainThreadExecutor = taskExecutor.d as a9.q_2
                            val switched = coroutines.CoroutineBuilders.C(coroutines.CoroutineBuilders.k(mainThreadExecutor), p0_2(worker, spec, foregroundUpdater, context, null, 5), this)
                            if (switched === suspended) {
                                outcome = switched
                            }
                        }
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                    1 -> x7.n_2.q(result)
                    2 -> {
                        x7.n_2.q(result)
                        return result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Logging and startWork happen only after the setup step has finished or been
                // skipped, so the setup always comes before startWork.
                androidx.work.Logger.get().a(g6.f0_2.a_3, "Starting work for " + spec.c)
                val future: hc.a = worker.startWork()
                // label 2 makes the resume return the awaited result unchanged, so the body's
                // result is whatever g6.f0_2.a produces from the future.
                label = 2
                return g6.f0_2.a(future, worker, this)
            }
            13 -> {
                val presenter = argument as ReportPresenter
                val suspended = bm.a.COROUTINE_SUSPENDED
                val response: Any?
                when (label) {
                    0 -> {
                        x7.n_2.q(result)
                        val repository: ReportRepository = presenter.repository
                        val report = data as Report
                        label = 1
                        // The repository call runs on bn.d_2.c inside a child body, and this body
                        // waits for its ApiResult. A direct return and a resume end up with the
                        // same value.
                        response = coroutines.CoroutineBuilders.C(bn.d_2.c, s_2(repository, report, null, 9), this)
                        if (response === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        x7.n_2.q(result)
                        response = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A success with a null body changes nothing. A failure picks showOfflineError for
                // network errors and showError for everything else. An ApiResult that is neither
                // ApiSuccess nor ApiFailure is ignored, and each view call is skipped when no view
                // is attached.
                val outcome = response as ApiResult
                if (outcome is ApiSuccess) {
                    val loaded = (outcome.value as ApiResponse).body
                    if (loaded != null) {
                        // The loaded report replaces the presenter's report before binding, so
                        // bindReport and showReport both work on the new object.
                        presenter.report = loaded as Report
                        ReportPresenter.bindReport(presenter, loaded, capturedArg as Context)
                        val view: ReportView? = presenter.view
                        if (view != null) {
                            view.showReport(presenter.report)
                        }
                    }
                } else if (outcome is ApiFailure) {
                    val error = outcome.error
                    if (ErrorChecks.isNetworkError(error)) {
                        val view: ReportView? = presenter.view
                        if (view != null) {
                            view.showOfflineError()
                        }
                    } else {
                        val view: ReportView? = presenter.view
                        if (view != null) {
                            view.showError(error)
                        }
                    }
                }
                return wl.a0_2.a
            }
            14 -> {
                var outcome: Any? = wl.a0_2.a
                val node = argument as j0.c_2
                val suspended = bm.a.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        x7.n_2.q(result)
                        val responder: e0.i_2 = node.z
                        val coordinates = data as f2.e1_2
                        val boundsProvider = capturedArg as f2.f0_2
                        // boundsRequest is a function that is called twice: once to decide whether
                        // to queue at all, and once more for the bounds used to place the request
                        // in the queue.
                        val boundsRequest = j0.a(node, coordinates, boundsProvider)
                        label = 1
                        val initialBounds = boundsRequest.invoke() as l1.c_2?
                        var awaited: Any?
                        if (initialBounds != null && !e0.i_2.i0(responder, initialBounds, 0L, 0L, 3)) {
                            val continuation = um.g_2(1, da.f_2.z(this))
                            continuation.r()
                            val request = e0.e_2(boundsRequest, continuation)
                            val queue: td.c_2 = responder.D
                            val requests = queue.b as t0.e_2
                            val bounds = boundsRequest.invoke() as l1.c_2?
                            if (bounds == null) {
                                // If the second call gives null, the continuation is resumed at
                                // once with Unit, and the request is never added to the queue.
                                continuation.resumeWith(outcome)
                            } else {
                                // A handler built from the queue and the request is given to the
                                // continuation before the request is placed, so it is in place
                                // before the request can be processed or cancelled.
                                continuation.t(b0.i0_2(3, queue, request))
                                // Queue the request behind the newest request that contains it;
                                // requests it doesn't overlap are cancelled.
                                val range: om.e_2 = x7.j_2.u(0, requests.c)
                                // The scan starts at range.b and moves down to range.a, so entries
                                // at higher positions are checked first.
                                val first = range.a
                                var index = range.b
                                var inserted = false
                                // When first is above index, the loop never runs and the request
                                // goes to position 0.
                                if (first <= index) {
                                    while (true) {
                                        // Entries whose bounds function returns null are passed
                                        // over. For the others: if bounds.c(other) equals the new
                                        // bounds, the request is inserted just after that entry
                                        // and the scan stops; if it equals neither the new nor the
                                        // entry's bounds, the cancellation step runs; if it equals
                                        // only the entry's bounds, the scan moves to the next
                                        // lower entry.
                                        val otherBounds = (requests.a[index] as e0.e_2).a.invoke() as l1.c_2?
                                        if (otherBounds != null) {
                                            val intersection = bounds.c(otherBounds)
                                            if (intersection == bounds) {
                                                requests.b(index + 1, request)
                                                inserted = true
                                                break
                                            }
                                            if (intersection != otherBounds) {
                                                val cancellation = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                                                var last = requests.c - 1
                                                if (last <= index) {
                                                    while (true) {
                                                        (requests.a[index] as e0.e_2).b.h(cancellation)
                                                        if (last == index) {
                                                            break
                                                        }
                                                        last++
                                                    }
                                                }
                                            }
                                        }
                                        if (index == first) {
                                            break
                                        }
                                        index--
                                    }
                                }
                                // A request that no entry took in is put at the front, at index 0.
                                if (!inserted) {
                                    requests.b(0, request)
                                }
                                // j0(0L) is called only while responder.G is false.
                                if (!responder.G) {
                                    responder.j0(0L)
                                }
                            }
                            // While the request waits, the continuation's result is
                            // COROUTINE_SUSPENDED. Any other value is replaced by Unit, so this
                            // body never returns a value from the queue.
                            awaited = continuation.q()
                            if (awaited !== bm.a.COROUTINE_SUSPENDED) {
                                awaited = outcome
                            }
                        } else {
                            awaited = outcome
                        }
                        // label was set to 1 before the first bounds call, so a later resume goes
                        // to the branch that only returns Unit.
                        if (awaited === suspended) {
                            outcome = suspended
                        }
                    }
                    1 -> x7.n_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return outcome
            }
            15 -> return registerNetworkConstraint(result)
            16 -> {
                val spec = data as androidx.work.impl.model.WorkSpec
                val suspended = bm.a.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        x7.n_2.q(result)
                        // The tracker's flow for this spec is collected with a collector built
                        // from the listener and the spec. The body finishes only when that
                        // collection returns.
                        val flow: kotlinx.coroutines.flow.Flow<Any?> = (argument as androidx.work.impl.constraints.WorkConstraintsTracker).track(spec)
                        val listener = capturedArg as k6.h_2
                        val collector = k6.m_2(0, listener, spec)
                        label = 1
                        if (flow.a(collector, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> x7.n_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return wl.a0_2.a
            }
            17 -> {
                // Emits the current data, then follows later updates of the store.
                val done = wl.a0_2.a
                val store = capturedArg as app.core.DataStoreCore
                val suspended = bm.a.COROUTINE_SUSPENDED
                val collector: xm.i_2
                val state: app.core.StoreState
                // Label 2 is handled before the when, because it resumes after the emit with state
                // and collector stored in data and argument. It then falls through to building the
                // update flow.
                if (label == 2) {
                    state = data as app.core.StoreData
                    collector = argument as xm.i_2
                    x7.n_2.q(result)
                } else {
                    val read: Any?
                    when (label) {
                        0 -> {
                            x7.n_2.q(result)
                            collector = argument as xm.i_2
                            argument = collector
                            label = 1
                            // The current state is read by a child body on the context of store.c.
                            // The collector is stored first, because this call may suspend.
                            read = coroutines.CoroutineBuilders.C(store.c.coroutineContext, l4.l_2(store, null, 2), this)
                            if (read === suspended) {
                                return suspended
                            }
                        }
                        1 -> {
                            collector = argument as xm.i_2
                            x7.n_2.q(result)
                            read = result
                        }
                        3 -> {
                            x7.n_2.q(result)
                            return done
                        }
                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // An app.core.StoreData state emits its value first. l4.e1_2 throws IllegalStateException,
                    // l4.w0_2 rethrows its stored error, and l4.l0_2 ends with no emission. Any
                    // other state goes on to the update flow without emitting.
                    state = read as app.core.StoreState
                    if (state is app.core.StoreData) {
                        val value = state.b
                        argument = collector
                        data = state
                        label = 2
                        if (collector.emit(value, this) === suspended) {
                            return suspended
                        }
                    } else {
                        if (state is l4.e1_2) {
                            throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                        }
                        if (state is l4.w0_2) {
                            throw state.b
                        }
                        if (state is l4.l0_2) {
                            return done
                        }
                    }
                }
                // The update chain starts from the store's version flow and adds, in order, an
                // on-start step, a filter, a mapper that captures the state read above, a further
                // mapping step and an on-completion step, all tied to this store.
                val versions = store.h.b as xm.w0_2
                val onStart = l4.l_2(store, null, 0)
                val started = xm.o_2(0, onStart, versions)
                val filter = l4.m_2(2, null, 0)
                val combined = xm.o_2(3, started, filter)
                val mapper = s_2(state, null, 14)
                val transformed = xm.t(combined, mapper, 0)
                val mapped = k6.l_2(transformed, 1)
                val onCompletion = l4.n_2(store, null)
                val updates = xm.m_2(mapped, onCompletion)
                // The stored values are cleared before label 3, because the chain already holds
                // the state and the collector is passed in directly; at label 3 the body only
                // returns Unit.
                argument = null
                data = null
                label = 3
                // A collector of type xm.y0_2 makes the body throw the value it holds instead of
                // collecting anything.
                if (collector is xm.y0_2) {
                    throw collector.a
                }
                val collected = updates.a(collector, this)
                if (collected === suspended) {
                    return suspended
                }
                return done
            }
            18 -> {
                // Hands the update to the store's actor and waits for its completion.
                val store = data as app.core.DataStoreCore
                when (label) {
                    0 -> {
                        x7.n_2.q(result)
                        val scope = argument as um.u_2
                        val ack = um.m_2(true)
                        ack.N(null)
                        // The message carries the transform, the ack, the store's current state
                        // and the caller's coroutine context, so the actor gets everything it
                        // needs from this one object.
                        val state: app.core.StoreState = store.h.A()
                        val transform = capturedArg as jm.e_2
                        val coroutineContext: am.k = scope.coroutineContext
                        val message = l4.n0_2(transform, ack, state, coroutineContext)
                        val actor: rd.v_2 = store.l
                        val sent = (actor.c as wm.e_2).j(message)
                        // When the send result is a closed result, its cause is rethrown, or
                        // wa.b_2 with "Channel was closed normally" if there is no cause. A wm.k
                        // result throws IllegalStateException instead.
                        if (sent is wm.j_2) {
                            val cause = sent.a
                            throw cause ?: wa.b_2("Channel was closed normally")
                        }
                        if (sent is wm.k) {
                            throw IllegalStateException("Check failed.")
                        }
                        // The counter's old value decides whether a consumer is launched. The
                        // first message sees 0, increments to 1 and launches it. A message
                        // arriving while the count is 1 only increments it to 2 and does not
                        // launch another.
                        if (((actor.d as ik.h_2).b as AtomicInteger).getAndIncrement() == 0) {
                            coroutines.CoroutineBuilders.t(actor.a_3 as um.u_2, null, null, o0_2(actor, null, 22), 3)
                        }
                        label = 1
                        // The body's result is whatever ack.o returns. label is set to 1 first, so
                        // a resumed result is returned unchanged.
                        return ack.o(this)
                    }
                    1 -> {
                        x7.n_2.q(result)
                        return result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            19 -> return watchFileParentDirectory(result)
            20 -> {
                val presenter = argument as UpgradePresenter
                val suspended = bm.a.COROUTINE_SUSPENDED
                val response: Any?
                when (label) {
                    0 -> {
                        x7.n_2.q(result)
                        val repository: PaymentRepository = presenter.paymentRepository
                        val payment = data as Payment
                        label = 1
                        response = repository.sendPayment(payment, this)
                        if (response === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        x7.n_2.q(result)
                        response = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val outcome = response as ApiResult
                if (outcome is ApiSuccess) {
                    // On success the failed-request list is replaced with a new empty JSONArray,
                    // and the queued purchase request preference is removed and committed before
                    // the screen changes.
                    presenter.failedRequests = JSONArray()
                    val loadingActivity: UpgradeToMediciActivity? = presenter.activity
                    if (loadingActivity != null) {
                        loadingActivity.showLoading(false)
                    }
                    val preferences: PreferenceStore = presenter.preferences
                    preferences.editor.remove("Telbelia_pref_queued_purchase_request")
                    preferences.editor.commit()
                    val activity: UpgradeToMediciActivity? = presenter.activity
                    if (activity != null) {
                        // The main screen is opened, and then the activity is finished. Each step
                        // reads presenter.activity again and is skipped when it is null.
                        Navigator.openMain(activity, null, null)
                    }
                    val finishing: Activity? = presenter.activity
                    if (finishing != null) {
                        finishing.finish()
                    }
                    // Unlike body 23, this success path also detaches the view after finishing the
                    // activity.
                    presenter.detachView()
                } else if (outcome is ApiFailure) {
                    // On failure the request JSON from capturedArg is appended to failedRequests,
                    // and loading is hidden before the error is reported.
                    presenter.failedRequests.put(capturedArg as JSONObject)
                    val loadingActivity: UpgradeToMediciActivity? = presenter.activity
                    if (loadingActivity != null) {
                        loadingActivity.showLoading(false)
                    }
                    // A network error shows a toast. Any other error opens a message dialog whose
                    // listener is UpgradeDialogListener with code 0, shown under the activity's
                    // dialog tag.
                    if (ErrorChecks.isNetworkError(outcome.error)) {
                        val activity: UpgradeToMediciActivity? = presenter.activity
                        if (activity != null) {
                            ToastUtils.show(activity, R.string.error_no_network_connection)
                        }
                    } else {
                        val activity: UpgradeToMediciActivity? = presenter.activity
                        if (activity != null) {
                            val dialog = MessageDialog.newInstance(null,
                                    activity.resources.getString(R.string.upgrade_first_request_to_server_failed),
                                    activity.resources.getString(R.string.ok), null, false)
                            dialog.listener = UpgradeDialogListener(activity, 0)
                            dialog.show(activity.supportFragmentManager, activity.dialogTag)
                        }
                    }
                }
                return wl.a0_2.a
            }
            21 -> {
                val suspended = bm.a.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        x7.n_2.q(result)
                        val activity = argument as MainCurrencySettingsActivity
                        val flag = data as Boolean?
                        val dialog = capturedArg as LoadingDialog
                        // The update runs on bn.d_2.c with the activity, the flag and the loading
                        // dialog; this body only waits for it to finish.
                        val update = MainCurrencyUpdate(activity, flag, dialog, null)
                        label = 1
                        if (coroutines.CoroutineBuilders.C(bn.d_2.c, update, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> x7.n_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return wl.a0_2.a
            }
            22 -> {
                // outcome starts as COROUTINE_SUSPENDED and becomes Unit when the block returns
                // anything else, so the marker is returned only when the block actually suspended.
                var outcome: Any? = bm.a.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        x7.n_2.q(result)
                        val scope = argument as um.u_2
                        val block = data as r0.k1_2
                        val event = capturedArg as g2.t0_2
                        label = 1
                        if (block.invoke(scope, event, this) !== outcome) {
                            outcome = wl.a0_2.a
                        }
                    }
                    1 -> {
                        x7.n_2.q(result)
                        outcome = wl.a0_2.a
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return outcome
            }
            23 -> {
                val presenter = argument as PurchasePresenter
                val suspended = bm.a.COROUTINE_SUSPENDED
                val response: Any?
                when (label) {
                    0 -> {
                        x7.n_2.q(result)
                        val repository: PaymentRepository = presenter.paymentRepository
                        val payment = data as Payment
                        label = 1
                        response = repository.sendPayment(payment, this)
                        if (response === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        x7.n_2.q(result)
                        response = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val outcome = response as ApiResult
                if (outcome is ApiSuccess) {
                    // The success path matches body 20: the failed list is reset, the queued
                    // request preference is removed and committed, the main screen opens and the
                    // activity finishes, but the view is not detached here.
                    presenter.failedRequests = JSONArray()
                    val loadingActivity: PurchaseTelbeliaActivity? = presenter.activity
                    if (loadingActivity != null) {
                        loadingActivity.showLoading(false)
                    }
                    val preferences: PreferenceStore = presenter.preferences
                    preferences.editor.remove("Telbelia_pref_queued_purchase_request")
                    preferences.editor.commit()
                    val activity: PurchaseTelbeliaActivity? = presenter.activity
                    if (activity != null) {
                        Navigator.openMain(activity, null, null)
                    }
                    val finishing: Activity? = presenter.activity
                    if (finishing != null) {
                        finishing.finish()
                    }
                } else if (outcome is ApiFailure) {
                    presenter.failedRequests.put(capturedArg as JSONObject)
                    val loadingActivity: PurchaseTelbeliaActivity? = presenter.activity
                    if (loadingActivity != null) {
                        loadingActivity.showLoading(false)
                    }
                    // Unlike body 20, a network error shows nothing here; only other errors open
                    // the message dialog.
                    if (!ErrorChecks.isNetworkError(outcome.error)) {
                        val activity: PurchaseTelbeliaActivity? = presenter.activity
                        if (activity != null) {
                            val dialog = MessageDialog.newInstance(null,
                                    activity.resources.getString(R.string.upgrade_first_request_to_server_failed),
                                    activity.resources.getString(R.string.ok), null, false)
                            // This dialog's listener is PurchaseDialogListener with code 1, where
                            // body 20 uses UpgradeDialogListener with code 0.
                            dialog.listener = PurchaseDialogListener(activity, 1)
                            dialog.show(activity.supportFragmentManager, activity.dialogTag)
                        }
                    }
                }
                return wl.a0_2.a
            }
            24 -> {
                val suspended = bm.a.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        x7.n_2.q(result)
                        val owner = argument as tk.e_2
                        val map = data as HashMap<*, *>
                        val target = capturedArg as o6.n_2
                        // The search body receives the owner, the map and the target, runs on
                        // bn.d_2.c, and is awaited before the body returns Unit.
                        val block = app.core.PlaceSearchTask(owner, map, target, null)
                        label = 1
                        if (coroutines.CoroutineBuilders.C(bn.d_2.c, block, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> x7.n_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return wl.a0_2.a
            }
            else -> {
                // Produces the flow into a buffered channel and emits everything it receives.
                var outcome: Any? = wl.a0_2.a
                val suspended = bm.a.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        x7.n_2.q(result)
                        val scope = argument as um.u_2
                        val collector = data as xm.i_2
                        val flow = capturedArg as ym.e_2
                        val context: am.k = flow.a_3
                        val capacity = flow.b
                        // A capacity of -3 is passed on as -2. Any other value, for example 64 or
                        // 0, goes to the channel unchanged.
                        val bufferCapacity = if (capacity == -3) -2 else capacity
                        val overflow: wm.a = flow.c
                        // CoroutineStart.ATOMIC makes the producer body begin running even if the
                        // scope is cancelled before it starts.
                        val start = um.v_2.ATOMIC
                        val block = wm.n_2(flow, null, 3)
                        val channel: wm.e_2 = bb.d_2.a(bufferCapacity, 4, overflow)
                        // The producer's context is built from the calling scope together with the
                        // flow's own context, so the producer belongs to the scope that collects
                        // this flow.
                        val producerContext: am.k = coroutines.CoroutineBuilders.u(scope, context)
                        val producer = wm.r_2(producerContext, channel)
                        // The producer is started before the emit call, so elements can already be
                        // waiting in the channel when collection begins.
                        producer.f0(start, producer, block)
                        label = 1
                        // Only whether this call suspends matters here. Any return other than
                        // COROUTINE_SUSPENDED leaves outcome as Unit, and label 1 makes a resume
                        // return Unit as well.
                        val emitted = xm.n0_2.h(collector, producer, true, this)
                        if (emitted === suspended) {
                            outcome = suspended
                        }
                    }
                    1 -> x7.n_2.q(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return outcome
            }
        }
    }
}
