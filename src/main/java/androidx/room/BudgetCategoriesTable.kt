/*
 * Runs seven unrelated suspending blocks from one continuation class, with the fixed kind choosing
 * the branch. Each constructor stores its captured values in arg1..arg5. create makes a fresh
 * instance from those values and puts the coroutine receiver into a slot that depends on the kind.
 * invoke chains create and invokeSuspend, starting at label 0. Before each suspension,
 * invokeSuspend saves its live locals into spill and the arg slots and sets label, and on
 * resumption it reads them back by label. The blocks cover: forwarding table-invalidation signals,
 * relaunching work per channel element, running a block under a mutex, running a pointer gesture,
 * running a session with lifecycle cleanup, folding a value through steps, and awaiting a
 * delegated worker.
 */
package androidx.room

import android.content.SharedPreferences
import android.view.View

import androidx.lifecycle.r0_2
import androidx.work.impl.WorkDatabase_Impl

import app.animation.functions.n0_2
import app.animation.functions.o0_2
import app.animation.functions.q0_2

import e0.c1_2
import e0.e2_2
import e0.k1_2

import g2.k2_2
import g2.m2_2
import g2.s1_2

import java.util.Arrays
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

import r0.l1_2
import androidx.compose.runtime.MutableState

import um.x0_2

/**
 * Coroutine body shared by several suspending blocks; [kind] selects the one that runs.
 */
class BudgetCategoriesTable : cm.j_2, jm.e_2 {
    /** Resume point of the state machine. */
    @JvmField var label = 0
    /**
     * Holds the one value that must outlive a suspension: an iterator, lock, job or future. For
     * kinds 3 and 4 it first carries the coroutine receiver into label 0.
     */
    @JvmField var spill: Any? = null
    /**
     * Fixed for the instance's lifetime. Values 0 through 5 pick their own branch, and any other
     * value, such as the 6 set by the worker constructor, takes the else branch.
     */
    @JvmField val kind: Int
    /**
     * arg1..arg3 begin as captured values or as the receiver, but some kinds reuse them as save
     * slots. For example, kind 2 stores the receiver scope in arg3 and later overwrites it with
     * the mutator.
     */
    @JvmField var arg1: Any? = null
    @JvmField var arg2: Any? = null
    @JvmField var arg3: Any? = null
    /**
     * arg5 and arg4 are never reassigned, so create can always copy them into a new instance,
     * whatever state this one is in.
     */
    @JvmField val arg5: Any?
    @JvmField val arg4: Any?

    constructor(
        database: WorkDatabase_Impl,
        observer: o6.u_2,
        signals: wm.e_2,
        callable: o6.q_2,
        results: wm.e_2,
        completion: am.f_2
    ) : super(2, completion) {
        // Kind 0 keeps the database, observer and signal source in arg1..arg3. Its invokeSuspend
        // branch reads them but writes only spill and label.
        kind = 0
        arg1 = database
        arg2 = observer
        arg3 = signals
        arg5 = callable
        arg4 = results
    }

    /**
     * Each start gets a new instance, so label and the save slots begin clean. value is the
     * receiver: kind 0 drops it, while the other kinds store it where their invokeSuspend branch
     * looks at label 0.
     */
    override fun create(value: Any?, completion: am.f_2): am.f_2 {
        val kind = this.kind
        val fifth = arg5
        val fourth = arg4
        when (kind) {
            0 -> return BudgetCategoriesTable(
                arg1 as WorkDatabase_Impl,
                arg2 as o6.u_2,
                arg3 as wm.e_2,
                fifth as o6.q_2,
                fourth as wm.e_2,
                completion
            )
            // The receiver goes to arg1, where kind 1 uses it as the scope for every launch.
            1 -> {
                val lambda = BudgetCategoriesTable(
                    arg2 as wm.i_2,
                    arg3 as androidx.compose.animation.core.Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
                    fourth as MutableState<*>,
                    fifth as MutableState<*>,
                    completion
                )
                lambda.arg1 = value
                return lambda
            }
            // The receiver goes to arg3, where kind 2 reads it at label 0 to find the Job in its
            // context.
            2 -> {
                val priority = n0_2.Default
                val lambda = BudgetCategoriesTable(fourth as q0_2, fifth as cm.j_2 as jm.c_2, completion)
                lambda.arg3 = value
                return lambda
            }
            // Kinds 3 and 4 use the general constructor with an explicit kind and pass the
            // receiver through spill.
            3 -> {
                val lambda = BudgetCategoriesTable(
                    arg1 as z1.v_2,
                    arg2 as jm.f_2,
                    arg3 as jm.c_2,
                    fourth as jm.c_2,
                    fifth as jm.c_2,
                    completion,
                    3
                )
                lambda.spill = value
                return lambda
            }
            4 -> {
                val lambda = BudgetCategoriesTable(
                    arg1 as kotlin.jvm.internal.w_2,
                    arg2 as l1_2,
                    arg3 as androidx.lifecycle.y_2,
                    fourth as k2_2,
                    fifth as View,
                    completion,
                    4
                )
                lambda.spill = value
                return lambda
            }
            // The receiver is the starting accumulator of the fold, not a scope, so it goes into
            // arg3 uncast.
            5 -> {
                val lambda = BudgetCategoriesTable(fourth as List<*>, fifth as ArrayList<*>, completion)
                lambda.arg3 = value
                return lambda
            }
            else -> {
                // The receiver goes to arg2 and is later used as the scope that launches the
                // monitoring job.
                val lambda = BudgetCategoriesTable(arg3 as f6.t, fourth as androidx.work.impl.constraints.WorkConstraintsTracker, fifth as androidx.work.impl.model.WorkSpec, completion)
                lambda.arg2 = value
                return lambda
            }
        }
    }

    /**
     * Every branch is create followed by invokeSuspend with the unit value. Only kind 5 skips the
     * cast of p1, because its receiver can be any value.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> return (create(p1 as um.u_2, p2 as am.f_2) as BudgetCategoriesTable).invokeSuspend(wl.a0_2.a)
            1 -> return (create(p1 as um.u_2, p2 as am.f_2) as BudgetCategoriesTable).invokeSuspend(wl.a0_2.a)
            2 -> return (create(p1 as um.u_2, p2 as am.f_2) as BudgetCategoriesTable).invokeSuspend(wl.a0_2.a)
            3 -> return (create(p1 as um.u_2, p2 as am.f_2) as BudgetCategoriesTable).invokeSuspend(wl.a0_2.a)
            4 -> return (create(p1 as um.u_2, p2 as am.f_2) as BudgetCategoriesTable).invokeSuspend(wl.a0_2.a)
            5 -> return (create(p1, p2 as am.f_2) as BudgetCategoriesTable).invokeSuspend(wl.a0_2.a)
            else -> return (create(p1 as um.u_2, p2 as am.f_2) as BudgetCategoriesTable).invokeSuspend(wl.a0_2.a)
        }
    }

    /**
     * On resumption, result holds the value of the call that suspended. Each branch passes result
     * to x7.n_2.q before using it and rejects any label it does not know.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val kind = this.kind
        when (kind) {
            // Flow: register the observer with its tables expanded to ids, then iterate the signal
            // source. For each signal, run the callable and send its value to results. The
            // observer is unregistered when the loop ends, when the loop throws, and when creating
            // the iterator throws.
            0 -> {
                val observer = arg2 as o6.u_2
                val database = arg1 as WorkDatabase_Impl
                val suspended = bm.a.COROUTINE_SUSPENDED
                val state = label
                val iterator: wm.b_2
                var hasNext: Any? = null
                // Label 1 resumes after the hasNext call, and label 2 resumes after the send. Both
                // take the iterator back from spill.
                if (state != 0) {
                    if (state != 1 && state != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    iterator = spill as wm.b_2
                } else {
                    x7.n_2.q(result)
                    // Registers the observer, expanding view names into the tables behind them.
                    val invalidationTracker = database.invalidationTracker
                    val tables = observer.b as Array<String>
                    val viewTables = invalidationTracker.c
                    val resolved = yl.i_2()
                    // Worked example: tables ["Users", "ActiveUsers"] with viewTables mapping
                    // "activeusers" to ["users", "sessions"] gives resolved = Users, users,
                    // sessions. Lookups are lowercased with Locale.US, so a view is matched
                    // regardless of its case.
                    for (table in tables) {
                        if (viewTables.containsKey(table.lowercase(Locale.US))) {
                            val expanded = viewTables[table.lowercase(Locale.US)]
                            resolved.addAll(expanded!! as Collection<*>)
                        } else {
                            resolved.add(table)
                        }
                    }
                    val tableNames = (x7.j_2.a(resolved) as Collection<String>).toTypedArray()
                    val tableIdList = ArrayList<Int>(tableNames.size)
                    // Every name must have a table id. An unknown name throws
                    // IllegalArgumentException before the observer is stored, so nothing needs
                    // undoing.
                    for (tableName in tableNames) {
                        val tableIdsByName = invalidationTracker.d
                        val tableId = tableIdsByName[tableName.lowercase(Locale.US)] as Int?
                            ?: throw IllegalArgumentException("There is no table with name $tableName")
                        tableIdList.add(tableId)
                    }
                    val tableIds = xl.l_2.f0(tableIdList)
                    val wrapper = ChannelObserverWrapper(observer, tableIds, tableNames)
                    // The map update runs under the map's own lock. existing is the entry that the
                    // observer replaced, or null on first registration.
                    val existing = synchronized(invalidationTracker.j) {
                        invalidationTracker.j.c(observer, wrapper)
                    }
                    // Only a first registration continues, and only if the check on
                    // invalidationTracker.i with a copy of the ids returns true. It then syncs
                    // only while the database is open. The copy keeps the wrapper's array
                    // unshared.
                    if (existing == null && invalidationTracker.i.l(Arrays.copyOf(tableIds, tableIds.size))) {
                        val roomDatabase = invalidationTracker.a
                        if (roomDatabase.isOpenInternal) {
                            invalidationTracker.d((roomDatabase.openHelper as s5.g_2).a())
                        }
                    }
                    // If the signal iterator cannot be created, the observer is removed before
                    // rethrowing, so a failed start leaves no registration behind.
                    iterator = try {
                        val signals = arg3 as wm.e_2
                        wm.b_2(signals)
                    } catch (e: Throwable) {
                        database.invalidationTracker.b(observer)
                        throw e
                    }
                }
                try {
                    if (state == 1) {
                        x7.n_2.q(result)
                        hasNext = result
                    } else {
                        if (state == 2) {
                            x7.n_2.q(result)
                        }
                        // spill gets the iterator before each suspension so that either label can
                        // rebuild the loop.
                        spill = iterator
                        label = 1
                        hasNext = iterator.b(this)
                        if (hasNext === suspended) {
                            return suspended
                        }
                    }
                    // The received element is discarded and serves only as a trigger. The callable
                    // runs inline, and its value is sent. The send may suspend at label 2, after
                    // which hasNext is asked again at label 1.
                    while (hasNext as Boolean) {
                        iterator.c()
                        val value = (arg5 as o6.q_2).call()
                        val results: wm.v_2 = arg4 as wm.e_2
                        spill = iterator
                        label = 2
                        if (results.f(this, value) === suspended) {
                            return suspended
                        }
                        spill = iterator
                        label = 1
                        hasNext = iterator.b(this)
                        if (hasNext === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    database.invalidationTracker.b(observer)
                    throw e
                }
                // Reached once hasNext reports false.
                database.invalidationTracker.b(observer)
                return wl.a0_2.a
            }
            // Consumes channel arg2. For each element it launches a new child in the scope held in
            // arg1 and does not keep the returned job. It then waits for the next element.
            1 -> {
                val channel: wm.u_2 = arg2 as wm.i_2
                val suspended = bm.a.COROUTINE_SUSPENDED
                val state = label
                val scope: um.u_2
                val iterator: wm.b_2
                var hasNext: Any?
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    iterator = spill as wm.b_2
                    scope = arg1 as um.u_2
                    x7.n_2.q(result)
                    hasNext = result
                } else {
                    x7.n_2.q(result)
                    scope = arg1 as um.u_2
                    // scope is written back to arg1 along with the iterator, so resumption at
                    // label 1 finds both.
                    iterator = channel.iterator()
                    arg1 = scope
                    spill = iterator
                    label = 1
                    hasNext = iterator.b(this)
                    if (hasNext === suspended) {
                        return suspended
                    }
                }
                // The loop leaves with Unit when hasNext is false. It returns suspended when
                // hasNext suspends, and that resumption delivers the hasNext value as result.
                do {
                    if (!(hasNext as Boolean)) {
                        return wl.a0_2.a
                    }
                    val element = iterator.c()
                    // Prefers the newest queued element over the one just received.
                    val latest = wm.l_2.a(channel.i())
                    // If the lookup of a newer element gives null, the element just received is
                    // used.
                    val value = latest ?: element
                    val handler = arg3 as androidx.compose.animation.core.Animatable<Float, androidx.compose.animation.core.AnimationVector1D>
                    val firstState = arg4 as MutableState<*>
                    val secondState = arg5 as MutableState<*>
                    coroutines.CoroutineBuilders.t(scope, null, null, androidx.lifecycle.p0_2(value, handler, firstState, secondState, null, 2), 3)
                    arg1 = scope
                    spill = iterator
                    label = 1
                    hasNext = iterator.b(this)
                } while (hasNext !== suspended)
                return suspended
            }
            // Installs a fresh mutator bound to the receiver's Job in mutex.a and cancels any
            // mutator it replaces. It then acquires lock mutex.b and runs the block. Afterwards it
            // clears mutex.a only if the slot still holds this mutator, and it releases the lock
            // on success and on failure.
            2 -> {
                var mutex = arg4 as q0_2
                val suspended = bm.a.COROUTINE_SUSPENDED
                val state = label
                var outcome: Any? = null
                var failure: Throwable? = null
                val mutator: b0.p0_2
                val lock: cn.a
                if (state == 0 || state == 1) {
                    val block: Any?
                    if (state == 0) {
                        x7.n_2.q(result)
                        val scope = arg3 as um.u_2
                        val priority = n0_2.Default
                        // The receiver's context must contain a Job under the key um.r_2.b. The !!
                        // throws if none is present.
                        val job = scope.coroutineContext.w(um.r_2.b)!! as x0_2
                        mutator = b0.p0_2(job)
                        val current = mutex.a
                        var acquired: cn.a? = null
                        var pendingBlock: Any? = null
                        // Installs the new mutator, cancelling the one it replaces.
                        acquire@ while (true) {
                            val previous = current.get() as b0.p0_2?
                            if (previous != null) {
                                val defaultPriority = n0_2.Default
                                if (defaultPriority.compareTo(defaultPriority) < 0) {
                                    throw CancellationException("Current mutation had a higher priority")
                                }
                            }
                            do {
                                // The inner loop retries compareAndSet while the slot still holds
                                // previous. If another mutator got in first, the outer loop reads
                                // the slot again and cancels the newcomer instead.
                                if (current.compareAndSet(previous, mutator)) {
                                    if (previous != null) {
                                        // The displaced mutator's handle is called with an o0_2
                                        // that carries "Mutation interrupted".
                                        previous.a.a(o0_2("Mutation interrupted"))
                                    }
                                    // Mutator, lock, block and mutex are saved in arg3, spill,
                                    // arg1 and arg2 before the lock call suspends, so label 1 can
                                    // restore them.
                                    val mutexLock = mutex.b
                                    val body = arg5 as cm.j_2
                                    arg3 = mutator
                                    spill = mutexLock
                                    arg1 = body
                                    arg2 = mutex
                                    label = 1
                                    if (mutexLock.d(this) === suspended) {
                                        return suspended
                                    }
                                    acquired = mutexLock
                                    pendingBlock = body
                                    break@acquire
                                }
                            } while (current.get() === previous)
                        }
                        lock = acquired as cn.a
                        block = pendingBlock
                    } else {
                        mutex = arg2 as q0_2
                        val body = arg1 as jm.c_2
                        lock = spill as cn.a
                        mutator = arg3 as b0.p0_2
                        x7.n_2.q(result)
                        block = body
                    }
                    // The block runs with this as its continuation. A throw is captured in failure
                    // instead of escaping, so the cleanup below still runs.
                    try {
                        arg3 = mutator
                        spill = lock
                        arg1 = mutex
                        // At label 2, arg1 holds the mutex and arg2 is cleared, which is why the
                        // label 2 path reads the mutex from arg1.
                        arg2 = null
                        label = 2
                        outcome = (block as jm.c_2).invoke(this)
                    } catch (e: Throwable) {
                        failure = e
                    }
                    if (failure == null && outcome === suspended) {
                        return suspended
                    }
                } else {
                    if (state != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    mutex = arg1 as q0_2
                    lock = spill as cn.a
                    mutator = arg3 as b0.p0_2
                    try {
                        x7.n_2.q(result)
                        outcome = result
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // On failure the slot is cleared and the error rethrown. The catch releases the
                // lock and then lets the same error escape.
                if (failure != null) {
                    try {
                        val current = mutex.a
                        // This removes the mutator only while the slot still holds it. If a newer
                        // mutator has replaced it, the slot is left to the newer one.
                        while (!current.compareAndSet(mutator, null) && current.get() === mutator) {
                        }
                        throw failure
                    } catch (e: Throwable) {
                        (lock as cn.d_2).f(null)
                        throw e
                    }
                }
                try {
                    val current = mutex.a
                    while (!current.compareAndSet(mutator, null) && current.get() === mutator) {
                    }
                } catch (e: Throwable) {
                    (lock as cn.d_2).f(null)
                    throw e
                }
                (lock as cn.d_2).f(null)
                return outcome
            }
            // Builds an e2_2 from the receiver scope, the callback and three actions, plus a c1_2
            // over the pointer scope. It hands them to k1_2.e, its only suspension point, and
            // returns Unit once that finishes.
            3 -> {
                val pointerScope = arg1 as z1.v_2
                val suspended = bm.a.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    x7.n_2.q(result)
                } else {
                    x7.n_2.q(result)
                    val scope = spill as um.u_2
                    val tracker = c1_2(pointerScope)
                    val callback = arg2 as jm.f_2
                    val firstAction = arg3 as jm.c_2
                    val secondAction = arg4 as jm.c_2
                    val thirdAction = arg5 as jm.c_2
                    val gesture = e2_2(scope, callback, firstAction, secondAction, thirdAction, tracker, null)
                    label = 1
                    if (k1_2.e(pointerScope, gesture, this) === suspended) {
                        return suspended
                    }
                }
                return wl.a0_2.a
            }
            // Optionally starts a job that feeds values from the m2_2 flow into the holder, then
            // runs the session. On every exit, whether success, failure or cancellation, it
            // cancels that job if one exists and removes the observer from the owner's lifecycle.
            4 -> {
                val observer = arg4 as k2_2
                val owner = arg3 as androidx.lifecycle.y_2
                val unit = wl.a0_2.a
                val suspended = bm.a.COROUTINE_SUSPENDED
                val state = label
                var job: x0_2?
                if (state == 0) {
                    x7.n_2.q(result)
                    val scope = spill as um.u_2
                    job = null
                    try {
                        // A null holder means no feeding job is started. job stays null, and the
                        // cleanup calls skip it.
                        val holder = (arg1 as kotlin.jvm.internal.w_2).a as s1_2?
                        if (holder != null) {
                            val valueFlow = m2_2.a((arg5 as View).context.applicationContext)
                            // The flow's current value is applied to the holder at once, before
                            // the job is launched, so the holder starts in step.
                            val floatValue = (valueFlow.value as Number).toFloat()
                            holder.a.h(floatValue)
                            job = coroutines.CoroutineBuilders.t(scope, null, null, androidx.lifecycle.o0_2(valueFlow, holder, null, 11), 3)
                        } else {
                            job = null
                        }
                    } catch (e: Throwable) {
                        job?.a(null)
                        owner.lifecycle.b(observer)
                        throw e
                    }
                    // spill is set to the job before the call, so resumption at label 1 can still
                    // cancel it.
                    var outcome: Any? = try {
                        val session = arg2 as l1_2
                        spill = job
                        label = 1
                        val effect = r0.k1_2(session, null)
                        val frameClock = app.bank.ComposerRuntime.o(context)
                        // Runs the r0_2 block through CoroutineBuilders.C with session.a_3 as its
                        // context, using an r0.k1_2 effect and the frame clock from this
                        // coroutine's context.
                        coroutines.CoroutineBuilders.C(session.a_3, r0_2(session, effect, frameClock, null), this)
                    } catch (e: Throwable) {
                        job?.a(null)
                        owner.lifecycle.b(observer)
                        throw e
                    }
                    // Any outcome other than suspended is replaced by Unit, so only a real
                    // suspension leaves early.
                    if (outcome !== suspended) {
                        outcome = unit
                    }
                    if ((if (outcome !== suspended) unit else outcome) === suspended) {
                        return suspended
                    }
                } else {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    job = spill as x0_2?
                    try {
                        x7.n_2.q(result)
                    } catch (e: Throwable) {
                        job?.a(null)
                        owner.lifecycle.b(observer)
                        throw e
                    }
                }
                // The normal path repeats the cleanup done in the catch blocks, so the job and the
                // observer are released exactly once on each path.
                job?.a(null)
                owner.lifecycle.b(observer)
                return unit
            }
            // Folds the starting value through steps, in list order. When step.a accepts the
            // current value, a task l4.e_2(step, null, 0) is recorded and current is replaced by
            // step.b applied to n4.e_2(preferences, keys) and current. Example: with steps [A, B]
            // where only A accepts, tasks gets one entry and the result is A.b's output. An empty
            // list returns the starting value unchanged.
            5 -> {
                val suspended = bm.a.COROUTINE_SUSPENDED
                val state = label
                var current: Any?
                val tasks: MutableList<Any?>
                val iterator: Iterator<*>
                var step: n4.c_2
                var matches: Any?
                if (state == 1) {
                    current = arg2
                    step = arg1 as n4.c_2
                    iterator = spill as Iterator<*>
                    tasks = arg3 as MutableList<Any?>
                    x7.n_2.q(result)
                    matches = result
                } else {
                    if (state != 0) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        iterator = spill as Iterator<*>
                        tasks = arg3 as MutableList<Any?>
                        x7.n_2.q(result)
                        current = result
                    } else {
                        x7.n_2.q(result)
                        current = arg3
                        val steps: Iterable<*> = arg4 as List<*>
                        tasks = arg5 as ArrayList<Any?>
                        iterator = steps.iterator()
                    }
                    if (!iterator.hasNext()) {
                        return current
                    }
                    step = iterator.next() as n4.c_2
                    arg3 = tasks
                    spill = iterator
                    arg1 = step
                    arg2 = current
                    label = 1
                    matches = step.a(current, this)
                    if (matches === suspended) {
                        return suspended
                    }
                }
                while (true) {
                    if (matches as Boolean) {
                        // The task is recorded before the transform runs, so it stays in tasks
                        // even if the transform throws.
                        tasks.add(l4.e_2(step, null, 0))
                        arg3 = tasks
                        spill = iterator
                        // step and current are dropped from the slots while the transform
                        // suspends, because current comes back as result.
                        arg1 = null
                        arg2 = null
                        label = 2
                        val transform = step.b
                        // The step's e value must be a SharedPreferences, or this cast throws.
                        val preferences = step.e.value as SharedPreferences
                        val keys = step.f
                        current = transform.invoke(n4.e_2(preferences, keys), current, this)
                        if (current === suspended) {
                            return suspended
                        }
                    }
                    if (!iterator.hasNext()) {
                        break
                    }
                    step = iterator.next() as n4.c_2
                    arg3 = tasks
                    spill = iterator
                    arg1 = step
                    arg2 = current
                    label = 1
                    matches = step.a(current, this)
                    if (matches === suspended) {
                        return suspended
                    }
                }
                return current
            }
            else -> {
                // Starts the worker's startWork and launches a monitoring p0_2 over the
                // constraints tracker, spec, status and future. It then awaits the future through
                // g8.f_2.c. On success it cancels the monitor and returns the result. Failures are
                // logged and rethrown, and cancellations are logged and rethrown, sometimes as
                // r6.a.
                val worker = arg3 as f6.t
                val suspended = bm.a.COROUTINE_SUSPENDED
                val state = label
                val job: x0_2
                val future: hc.a
                val status: AtomicInteger
                var outcome: Any? = null
                var cancellation: CancellationException? = null
                var failure: Throwable? = null
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    job = arg1 as um.z_2
                    future = spill as hc.a
                    status = arg2 as AtomicInteger
                    try {
                        x7.n_2.q(result)
                        outcome = result
                    } catch (e: CancellationException) {
                        cancellation = e
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    x7.n_2.q(result)
                    val scope = arg2 as um.u_2
                    // -256 marks that no value has been recorded yet.
                    status = AtomicInteger(-256)
                    future = worker.startWork()
                    val source = arg4 as androidx.work.impl.constraints.WorkConstraintsTracker
                    val target = arg5 as androidx.work.impl.model.WorkSpec
                    job = coroutines.CoroutineBuilders.t(scope, null, null, androidx.lifecycle.p0_2(source, target, status, future, null, 6), 3)
                    try {
                        arg2 = status
                        spill = future
                        arg1 = job
                        label = 1
                        outcome = g8.f_2.c(future, this)
                    } catch (e: CancellationException) {
                        cancellation = e
                    } catch (e: Throwable) {
                        failure = e
                    }
                    // Returns suspended only when the await really suspended. Exceptions fall
                    // through to the handling below.
                    if (cancellation == null && failure == null && outcome === suspended) {
                        return suspended
                    }
                }
                if (cancellation == null && failure == null) {
                    var workResult: Any? = null
                    try {
                        // A result of the wrong type fails this cast and is handled as a failure.
                        workResult = outcome as f6.s_2?
                    } catch (e: CancellationException) {
                        cancellation = e
                    } catch (e: Throwable) {
                        failure = e
                    }
                    if (cancellation == null && failure == null) {
                        job.a(null)
                        return workResult
                    }
                }
                // The error is logged, then thrown and caught so that it can be carried as a value
                // until the monitor has been cancelled.
                val thrown: Throwable = if (failure != null) {
                    try {
                        val tag = r6.f_2.a_3
                        androidx.work.Logger.get().b(
                            tag,
                            "Delegated worker " + worker.javaClass + " threw exception in startWork.",
                            failure
                        )
                        throw failure
                    } catch (e: Throwable) {
                        e
                    }
                } else {
                    val cancelled = cancellation as CancellationException
                    try {
                        val tag = r6.f_2.a_3
                        androidx.work.Logger.get().b(tag, "Delegated worker " + worker.javaClass + " was cancelled", cancelled)
                        // Example: if the monitor set status to 5 and the future was cancelled,
                        // r6.a(5) is thrown. If status is still -256, the original
                        // CancellationException is rethrown.
                        val stopped = status.get() != -256
                        if (future.isCancelled && stopped) {
                            throw r6.a(status.get())
                        }
                        throw cancelled
                    } catch (e: Throwable) {
                        e
                    }
                }
                // Failing paths cancel the monitoring job before rethrowing, just as the success
                // path does before returning.
                job.a(null)
                throw thrown
            }
        }
    }

    /**
     * Stores the mutex in arg4 and the block in arg5. arg1..arg3 stay null until create puts the
     * receiver in arg3.
     */
    constructor(mutex: q0_2, block: jm.c_2, completion: am.f_2) : super(2, completion) {
        kind = 2
        val priority = n0_2.Default
        arg4 = mutex
        arg5 = block as cm.j_2
    }

    /**
     * arg3 holds the worker. Kind 6 never writes arg3, so create can copy it even from a running
     * instance.
     */
    constructor(worker: f6.t, source: androidx.work.impl.constraints.WorkConstraintsTracker, target: androidx.work.impl.model.WorkSpec, completion: am.f_2) : super(2, completion) {
        kind = 6
        arg3 = worker
        arg4 = source
        arg5 = target
    }

    /**
     * Used by create for kinds 0 through 4 and taking the kind explicitly. Kinds 3 and 4 rely on
     * it to fill all five slots.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        completion: am.f_2,
        kind: Int
    ) : super(2, completion) {
        this.kind = kind
        arg1 = first
        arg2 = second
        arg3 = third
        arg4 = fourth
        arg5 = fifth
    }

    /**
     * arg4 holds the steps and arg5 the list that collects tasks. The caller's list is the one
     * filled in, not a copy.
     */
    constructor(steps: List<*>, tasks: ArrayList<*>, completion: am.f_2) : super(2, completion) {
        kind = 5
        arg4 = steps
        arg5 = tasks
    }

    /**
     * arg1 is left empty here, because create puts the receiver scope in it.
     */
    constructor(
        channel: wm.i_2,
        handler: androidx.compose.animation.core.Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        completion: am.f_2
    ) : super(2, completion) {
        kind = 1
        arg2 = channel
        arg3 = handler
        arg4 = firstState
        arg5 = secondState
    }
}
