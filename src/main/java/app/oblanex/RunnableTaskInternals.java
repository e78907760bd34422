/*
 * A runnable whose work is picked by kind, with the meaning of first, second and third depending
 * on that kind. Kind 6 reads a message id from an intent and, if one exists, sends it with its
 * extras through the messenger IPC client; in either case it attaches a listener, holding a
 * countdown latch, to the result. Kind 13 replays lifecycle calls on a screen, up to the state
 * recorded in a data batch. Any other kind does nothing.
 */
package app.oblanex;

// Moved here from RunnableTask.java: kinds 6 and 13 of the first commit, which nothing constructs.
// Kind 6 tells Play services through its messenger IPC that a Firebase message was handled; kind
// 13 replays a Play services lifecycle callback. Both are those libraries' internals. This file
// stays out of the build (README).

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.OverScroller;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;
import com.google.android.gms.internal.play_billing.r1_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.play.core.assetpacks.bs;
import com.garlalio.android.expensoor.activities.MainActivity;
import com.garlalio.android.expensoor.activities.sync.SyncActivity;
import com.garlalio.android.expensoor.widgets.charts.donut.DonutChart;
import events.NetworkUtils;
import ui.Account2;
import ui.AccountsChangedEvent;
import ui.TimespanChangedEvent;
import ui.TimespanModel;
import ui.UnchangedEvent;
import worklog.Logger;
import components.ComponentToggler;
import syncmessages.SyncMessage;
import app.sync.batch.SyncScheduler;
import app.sync.queue.SyncQueue;
import applog.AppLog;
import app.maps.internal.CoroutineUtils;
import app.chart.donut.DonutSliceData;
import app.chart.donut.DonutSliceState;
import collections.ListUtils;
import colors.ColorUtils;
import app.entries2.BaseGraphsFragment;
import app.entries2.CategoryLoaderCallbacks;
import app.entries2.EntriesBrowserFragment;
import app.entries2.EntriesFragment;
import app.entries2.TaskRunnable;
import app.accountsdrawer.FilterPagerAdapter;
import app.accountsdrawer.FilterPagerFragment;
import app.planning.ActivityCallback;
import app.callback2.DelegatingCallback;
import app.callbacks.CallbackDispatcher;
import app.callbacks.ExecutorHolder;
import app.layout.ValueHolder;
import app.entries.DataBatch;
import lifecycle.ScreenLifecycle;
import callables.CallableTask;
import results.ResultHelper;
import results.ResultTarget;
import reports.ReportScheduler;
import installations.InstallationInfo;
import tasks.ReportRequest;
import results.RequestResult;
import appbar.AppBarScroller;
import app.ui.compat.CompatCallback;
import format.FormatEvent;
import valuecallbacks.ValueCallback;
import widgets.WidgetUpdater;
import app.messenger.ipc.IpcMessage;
import app.messenger.ipc.IpcRequest;
import app.messenger.ipc.MessengerIpcClient;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import app.messenger.ipc.MessengerIpcClientInternals;

public final class RunnableTaskInternals implements Runnable {
    public final int kind;
    /**
     * Kind 6 expects a Context, an IpcMessage and a CountDownLatch in these three slots. Kind 13
     * expects a ScreenLifecycle, a String key and a DataBatch.
     */
    public Object first;
    public Object second;
    public Object third;

    public RunnableTaskInternals(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void run() {
        // Stays null for kind 13 when the batch has no saved state, so onCreate then receives
        // null.
        Bundle bundle = null;
        // Stays null unless the intent carries a product id, so the extra is added only when
        // present and an absent id is never sent as 0.
        Integer num = null;
        switch (kind) {
            case 6:
                IpcMessage ipcMessage = (IpcMessage) this.second;
                Intent intent2 = ipcMessage.intent;
                String stringExtra = intent2.getStringExtra("google.message_id");
                RequestResult requestResult;
                // The id comes from "google.message_id" and falls back to "message_id". When both
                // are missing or empty, the result completes at once with null and nothing is
                // sent.
                if (TextUtils.isEmpty(stringExtra == null ? intent2.getStringExtra("message_id") : stringExtra)) {
                    requestResult = WidgetUpdater.forResult(null);
                } else {
                    Bundle extras = new Bundle();
                    Intent intent3 = ipcMessage.intent;
                    // Reads the id again with the same fallback, so the value sent matches the one
                    // checked above.
                    String messageId = intent3.getStringExtra("google.message_id");
                    extras.putString("google.message_id", messageId == null ? intent3.getStringExtra("message_id") : messageId);
                    Intent intent4 = ipcMessage.intent;
                    if (intent4.hasExtra("google.product_id")) {
                        num = intent4.getIntExtra("google.product_id", 0);
                    }
                    if (num != null) {
                        extras.putInt("google.product_id", num);
                    }
                    Context context3 = (Context) this.first;
                    extras.putBoolean("supports_message_handled", true);
                    MessengerIpcClientInternals client = MessengerIpcClientInternals.getInstance(context3);
                    int requestId;
                    // The request id is the counter's current value and the counter is advanced
                    // under the client's lock. Tasks doing this on the same client therefore never
                    // take the same id, e.g. 5, then 6.
                    synchronized (client) {
                        requestId = client.mOutgoingMutations++;
                    }
                    requestResult = client.enqueue(new IpcRequest(requestId, 2, extras, 0));
                }
                CountDownLatch countDownLatch = (CountDownLatch) this.third;
                // Reached from both branches, so the latch is handed to a listener whether or not
                // a request went out.
                requestResult.addListener(ExecutorHolder.executor, new CallbackDispatcher(countDownLatch, 18));
                return;
            case 13:
                ScreenLifecycle screenLifecycle = (ScreenLifecycle) this.first;
                DataBatch dataBatch = (DataBatch) this.third;
                // The checks are cumulative and keep lifecycle order. State 1 gives onCreate only,
                // state 3 gives onCreate, onStart and onResume, and state 4 adds onStop. A state
                // of 0 or below calls nothing.
                if (dataBatch.state > 0) {
                    Bundle bundle4 = (Bundle) dataBatch.savedState;
                    if (bundle4 != null) {
                        // The saved state is a bundle of bundles, and the key in second picks this
                        // screen's part of it. A missing key also yields null.
                        bundle = bundle4.getBundle((String) this.second);
                    }
                    screenLifecycle.onCreate(bundle);
                }
                if (dataBatch.state >= 2) {
                    screenLifecycle.onStart();
                }
                if (dataBatch.state >= 3) {
                    screenLifecycle.onResume();
                }
                if (dataBatch.state >= 4) {
                    screenLifecycle.onStop();
                    return;
                }
                return;
        }
    }
}
