/*
 * Runs one of many small actions, chosen by kind, on the two operands first and second, which each
 * branch casts to the types it needs. Three constructors fix the kind: a general one, one for kind
 * 28 that builds its own first, and one for kind 16 that leaves first empty. Kind 16 acts as a
 * sequential worker. It drains the executor's queue through drainQueue, and runWorker resets the
 * executor's state if an Error escapes. It also keeps the running task in first, which toString
 * then reports. Kinds 20, 24, 25 and 26 hand off to private helpers, and the other kinds do their
 * work inline in run.
 */
package app.oblanex;

// Moved here from DispatchTask2.java: the kinds of the first commit that nothing constructs. They
// are library internals (Play asset delivery, Glide's executor, loaders, WorkManager, RxJava,
// Firebase Performance, Guava's sequential executor, AppCompat's activity recreator, Room, Play
// services IPC, an event bus) that the served libraries keep internal. This file stays out of the
// build (README).

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;

import com.garlalio.android.expensoor.activities.settings.PasscodeActivity;
import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.widgets.AddWithSwipeButton;
import com.garlalio.android.expensoor.widgets.charts.donut.DonutChart;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

import app.oblanex.c1_2;
import app.oblanex.i1_2;
import app.oblanex.j1_2;
import app.oblanex.q_2;
import app.oblanex.r1_2;
import app.oblanex.PackStorage;
import app.oblanex.ExtractorSessionStoreView;
import app.entries3.EntriesAdapter;
import app.planning.ActivityCallback;
import app.chart2.ChartGestureListener;
import app.chart.donut.DonutSliceState;
import app.chart.DonutChartView;
import app.entries2.EntriesListFragment;
import app.notifications.MonthlyOverviewFragment;
import app.notifications.RiverFlowFragment;
import app.click.DrawerClickHandler;
import app.main.BaseToolbarActivity;
import app.sync.batch.BatchStatus;
import tasks.Task;
import ui.TargetWrapper;
import ui.TimespanChangedEvent;
import app.maps.internal.CoroutineUtils;
import app.pdf.ViewUtils;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;

public final class DispatchTask2Internals implements Runnable {
    /**
     * Selects the branch in run and in toString. Kinds with no case in run, such as 5, 9, 12, 14,
     * 21 to 23 and 27, return without doing anything.
     */
    public final int kind;
    /**
     * Not final because kind 16 stores the task it is running here and clears it after each task.
     */
    public Object first;
    public final Object second;

    /**
     * Callers must pass operands of the types the chosen kind casts to; a mismatch only shows up
     * as a ClassCastException when run is called.
     */
    public DispatchTask2Internals(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }


    /**
     * If an Error escapes drainQueue, the executor state goes back to 1 before the Error is
     * rethrown, so the executor is not left marked 4, which drainQueue treats as a worker already
     * running.
     */
    private final void runWorker() {
        try {
            drainQueue();
        } catch (Error e) {
            // Locks the same queue that drainQueue locks, so the reset cannot interleave with a
            // poll or a state change there.
            synchronized (((mc.h_2) this.second).b) {
                ((mc.h_2) this.second).c = 1;
            }
            throw e;
        }
    }

    /**
     * Looks up the work spec whose id is in first. Nothing happens unless the spec exists and its
     * c() returns true.
     */
    private final void trackConstrainedWork() {
        androidx.work.impl.model.WorkSpec workSpec = ((n6.a) this.second).a_3.f.c((String) this.first);
        if (workSpec != null && workSpec.c()) {
            // Both maps are keyed by the same workKey of the spec, and they are filled together
            // under lock c so the two never disagree.
            synchronized (((n6.a) this.second).c) {
                ((n6.a) this.second).f.put(CoroutineUtils.workKey(workSpec), workSpec);
                n6.a dispatcher = (n6.a) this.second;
                um.z_2 job = k6.n_2.a(dispatcher.h, workSpec, (um.q_2) ((o6.i_2) dispatcher.b).b, dispatcher);
                ((n6.a) this.second).g.put(CoroutineUtils.workKey(workSpec), job);
            }
        }
    }

    /**
     * The finally block makes d() run under lock e even when the task throws, so the step after
     * the task is never skipped.
     */
    private final void runThenScheduleNext() {
        try {
            ((Runnable) this.second).run();
        } finally {
            synchronized (((androidx.room.b0_2) this.first).e) {
                ((androidx.room.b0_2) this.first).d();
            }
        }
    }

    /**
     * Works under the connection's own lock. A null binder, or a RemoteException while wrapping
     * the binder, reports the failure through b and leaves a_3 as it was.
     */
    private final void onServiceBound() {
        IBinder binder = (IBinder) this.second;
        q9.i_2 connection = (q9.i_2) this.first;
        synchronized (connection) {
            if (binder != null) {
                try {
                    connection.c = new o6.l_2(binder);
                } catch (RemoteException e) {
                    connection.b(e.getMessage());
                    return;
                }
                // a_3 is set to 2 only after the binder is wrapped successfully, and only then is
                // task h_2 handed to the scheduled executor.
                connection.a_3 = 2;
                q9.h_2 task = new q9.h_2(connection, 1);
                ((ScheduledExecutorService) connection.f.c).execute(task);
                return;
            }
            connection.b("Null service connection");
        }
    }

    /**
     * Does nothing when the request id is no longer in the pending map, for example when a
     * response has already removed it.
     */
    private final void timeOutRequest() {
        q9.j_2 request = (q9.j_2) this.second;
        q9.i_2 connection = (q9.i_2) this.first;
        int requestId = request.a;
        synchronized (connection) {
            SparseArray pending = connection.e;
            q9.j_2 current = (q9.j_2) pending.get(requestId);
            if (current == null) {
                return;
            }
            // Sizes the builder to fit the message exactly. For id 42 the length is 2, so the
            // capacity is 22: the 20 characters of "Timing out request: " plus the 2 digits.
            int length = String.valueOf(requestId).length();
            Log.w("MessengerIpcClient",
                    new StringBuilder(length + 20).append("Timing out request: ").append(requestId).toString());
            // The entry is removed before the request is completed with the timeout error, and d()
            // on the connection runs last.
            pending.remove(requestId);
            current.c(new d1.i_2("Timed out waiting for response", null));
            connection.d();
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                q_2 listener = (q_2) this.first;
                Bundle bundle = (Bundle) this.second;
                ExtractorSessionStoreView store = listener.g;

                // h.a() runs only when b on the store returns true for an action built from the
                // store and the bundle.
                if ((Boolean) store.b(new o6.u_2(1, store, bundle))) {
                    listener.h.a();
                }
                return;
            }
            case 1: {
                c1_2 receiver = (c1_2) this.first;
                Intent intent = (Intent) this.second;

                receiver.b.b(intent);
                return;
            }
            case 2: {
                j1_2 handler = (j1_2) this.first;
                i1_2 request = (i1_2) this.second;
                PackStorage storage = handler.a;
                String name = (String) request.b;

                storage.a(request.c, request.d, name);
                return;
            }
            case 3: {
                r1_2 handler = (r1_2) this.first;
                TimedRequest request = (TimedRequest) this.second;
                PackStorage storage = handler.a;
                String name = (String) request.b;

                // Same call as kind 2, but the index and deadline come from a TimedRequest.
                storage.a(request.index, request.deadlineMillis, name);
                return;
            }
            case 4: {
                c7.c_2 task = (c7.c_2) this.second;

                // With d set, this thread's StrictMode policy crashes the process on any network
                // access, and the policy is in place before the runnable starts.
                if (task.d) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                // Every Throwable is caught, so a failing runnable cannot end the worker thread;
                // it is logged only when the tag's level is loggable.
                try {
                    ((Runnable) this.first).run();
                } catch (Throwable e) {
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", e);
                    }
                }
                return;
            }
            case 6:
                da.f_2.z((dp.p_2) this.first).resumeWith(x7.n_2.d((Exception) this.second));
                return;
            case 7: {
                h5.a task = (h5.a) this.second;
                Object data = this.first;

                // When the task's flag c is set, the data always goes to g. Otherwise the outcome
                // depends on whether the task is still the loader's current j.
                if (task.c.get()) {
                    h5.b_2 loader = task.f;
                    loader.g(data);
                    // This block matches the one at the second branch below, so a change to one
                    // must be made to the other. If h and d are both set, a new h5.a replaces j
                    // and e() runs; if only h is set, g becomes true. Either way k is cleared and
                    // m is stamped.
                    if (loader.k == task) {
                        if (loader.h) {
                            if (loader.d) {
                                loader.a();
                                loader.j = new h5.a(loader);
                                loader.e();
                            } else {
                                loader.g = true;
                            }
                        }
                        loader.m = SystemClock.uptimeMillis();
                        loader.k = null;
                        loader.e();
                    }
                } else {
                    h5.b_2 loader = task.f;
                    if (loader.j != task) {
                        loader.g(data);
                        if (loader.k == task) {
                            if (loader.h) {
                                if (loader.d) {
                                    loader.a();
                                    loader.j = new h5.a(loader);
                                    loader.e();
                                } else {
                                    loader.g = true;
                                }
                            }
                            loader.m = SystemClock.uptimeMillis();
                            loader.k = null;
                            loader.e();
                        }
                    } else if (loader.e) {
                        loader.g(data);
                    } else {
                        loader.h = false;
                        loader.m = SystemClock.uptimeMillis();
                        loader.j = null;
                        loader.c(data);
                    }
                }
                // Every path through kind 7 ends by setting b to 3.
                task.b = 3;
                return;
            }
            case 8: {
                androidx.work.Logger logger = androidx.work.Logger.get();
                String tag = h6.a.e;
                androidx.work.impl.model.WorkSpec workSpec = (androidx.work.impl.model.WorkSpec) this.first;

                logger.a(tag, "Scheduling work " + workSpec.a);
                ((h6.a) this.second).a.d(workSpec);
                return;
            }
            case 10: {
                hl.b_2 observer = (hl.b_2) this.second;
                al.b_2 worker = observer.d;

                // The finally block makes worker.a() run even when onError throws.
                try {
                    observer.a.onError((Throwable) this.first);
                } finally {
                    worker.a();
                }
                return;
            }
            case 11:
                ((hl.b_2) this.second).a.f(this.first);
                return;
            case 13:
                ((il.e_2) this.second).b.e0((il.d_2) this.first);
                return;
            case 15: {
                g7.v_2 configState = g7.v_2.a();
                t7.n_2.a();
                // The order here is: the flag is set, b.b is marked, the draw listener held in
                // first is removed from the view's observer, and only then is list a cleared.
                configState.d.set(true);

                ((m7.d_2) this.second).b.b = true;

                View current = ((m7.d_2) this.second).a;
                current.getViewTreeObserver().removeOnDrawListener((m7.d_2) this.first);

                ((m7.d_2) this.second).b.a.clear();
                return;
            }
            case 16:
                runWorker();
                return;
            case 17:
                ((n3.c_2) this.first).a = this.second;
                return;
            case 18:
                ((Application) this.first).unregisterActivityLifecycleCallbacks((n3.c_2) this.second);
                return;
            case 19: {
                Object token = this.second;
                Object activityThread = this.first;

                try {
                    Method performStop = n3.d_2.d;
                    // Uses the three-argument method d when it is present, and otherwise falls
                    // back to the two-argument method e.
                    if (performStop != null) {
                        performStop.invoke(activityThread, token, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        n3.d_2.e.invoke(activityThread, token, Boolean.FALSE);
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException, not a subclass, whose message starts with
                    // "Unable to stop" is rethrown. Other RuntimeExceptions are swallowed
                    // silently, and any other Throwable is logged.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable e) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e);
                }
                return;
            }
            case 20:
                trackConstrainedWork();
                return;
            case 24:
                runThenScheduleNext();
                return;
            case 25:
                onServiceBound();
                return;
            case 26:
                timeOutRequest();
                return;
            case 28: {
                // z() on first must return a pending post; a null result throws
                // IllegalStateException instead of passing null on to c.
                qo.j_2 pending = ((o6.u_2) this.first).z();
                if (pending == null) {
                    throw new IllegalStateException("No pending post available");
                }
                ((qo.d_2) this.second).c(pending);
                return;
            }
        }
    }

    public DispatchTask2Internals(qo.d_2 bus) {
        this.kind = 28;
        this.second = bus;
        this.first = new o6.u_2(23, false);
    }

    /**
     * first stays null until drainQueue polls a task.
     */
    public DispatchTask2Internals(mc.h_2 executor) {
        this.kind = 16;
        this.second = executor;
    }

    @Override
    public String toString() {
        // For kind 16, a running task is reported as is. Otherwise state c is mapped to a name: 1
        // IDLE, 2 QUEUING, 3 QUEUED, 4 RUNNING, and anything else "null". For example, c = 3 gives
        // "SequentialExecutorWorker{state=QUEUED}".
        switch (kind) {
            case 16: {
                final Runnable task = (Runnable) this.first;
                if (task != null) {
                    return "SequentialExecutorWorker{running=" + task + "}";
                }
                StringBuilder builder = new StringBuilder("SequentialExecutorWorker{state=");
                int state = ((mc.h_2) this.second).c;
                return builder.append(state != 1
                        ? state != 2 ? state != 3 ? state != 4 ? "null" : "RUNNING" : "QUEUED" : "QUEUING" : "IDLE")
                        .append("}").toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Runs the executor's queued tasks one at a time until the queue is empty. The state checks
     * and each poll happen under the queue lock, but the tasks themselves run outside it.
     */
    public void drainQueue() {
        boolean interruptedDuringTask = false;
        boolean hasSetRunning = false;
        try {
            while (true) {
                ArrayDeque queue = ((mc.h_2) this.second).b;
                synchronized (queue) {
                    if (!hasSetRunning) {
                        mc.h_2 executor = (mc.h_2) this.second;
                        // State 4 means a worker is already running, so this one leaves without
                        // taking any task.
                        if (executor.c == 4) {
                            break;
                        }

                        // Counts each time a worker takes over running, and this happens once per
                        // drainQueue call, on its first pass.
                        executor.d += 1L;
                        executor.c = 4;
                        hasSetRunning = true;
                    }

                    this.first = (Runnable) ((mc.h_2) this.second).b.poll();
                    // On an empty queue the state is set to 1 in the same locked block as the
                    // poll, so a submitter never sees RUNNING with nothing left to run.
                    if (this.first == null) {
                        ((mc.h_2) this.second).c = 1;
                        break;
                    }
                }

                // Thread.interrupted() clears the flag before each task so that a task does not
                // inherit an earlier interrupt. Any interrupt seen is remembered in
                // interruptedDuringTask.
                interruptedDuringTask |= Thread.interrupted();
                try {
                    ((Runnable) this.first).run();
                } catch (RuntimeException e) {
                    // A RuntimeException is logged at SEVERE and the loop moves on to the next
                    // task, while an Error propagates up to runWorker.
                    mc.h_2.f.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.first, e);
                } finally {
                    // first is cleared after each task, so toString falls back to reporting the
                    // state between tasks.
                    this.first = null;
                }
            }
        } finally {
            // Restores any interrupt cleared during the drain, so the caller still sees it after
            // the loop ends.
            if (interruptedDuringTask) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
