package app.sync.batch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.Expensoor;
import com.garlalio.android.expensoor.sync.SyncAdapterRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.cache.WidgetRegistry;
import app.database.DatabaseHelper;
import app.maps.internal.CoroutineUtils;
import app.pdf.CompletionListener;
import app.sync.queue.SyncQueue;
import app.util3.AppUtils;
import ui.TimespanModel;
import ui.UserRecord;

/**
 * Runs sync requests one batch at a time on a background thread (syncThread). Listeners hear when a batch
 * starts and finishes; the batch's callback gets whether every request succeeded. Both are called
 * on the main thread.
 */
public final class SyncScheduler {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final List<LogoutListener> listeners = new CopyOnWriteArrayList<>();
    /** The thread the batches run on, started on demand; quitting it drops the batches still queued. */
    public static HandlerThread syncThread;
    private static final AtomicInteger pending = new AtomicInteger();

    private SyncScheduler() {
    }

    public static boolean isRunning() {
        return pending.get() > 0;
    }

    /**
     * Null requests sync everything: local changes first, then the data of the shown period.
     */
    public static void schedule(Context context, List requests, CoroutineUtils callback) {
        final Context appContext = context.getApplicationContext();
        Handler handler = syncHandler();
        if (pending.getAndIncrement() == 0) {
            mainHandler.post(() -> {
                for (LogoutListener listener : listeners) {
                    listener.onStarted();
                }
            });
        }
        handler.post(() -> {
            boolean success;
            try {
                List batch = requests != null ? requests : defaultRequests(appContext);
                SyncQueue queue = new SyncQueue(appContext);
                queue.enqueue(new ArrayList<SyncAdapterRequest>(batch));
                success = !queue.failed;
                // The screens read currencies and rates from the cache: it takes the synced rows.
                ((WidgetRegistry) ((App) appContext).appComponent.formatter.get()).load();
            } catch (RuntimeException e) {
                logging.AppLog.logger.error(e, "Sync failed.");
                success = false;
            }
            final boolean result = success;
            mainHandler.post(() -> {
                if (callback != null) {
                    callback.onComplete(result);
                }
                if (pending.decrementAndGet() == 0) {
                    for (LogoutListener listener : listeners) {
                        listener.onFinished();
                    }
                }
            });
        });
    }

    /**
     * Logs out after the syncs already queued: revokes the token, forgets the user and deletes the
     * local data. Then listener runs, or without one the start screen opens in a new task. The
     * second argument is not read.
     */
    public static void logout(Activity activity, Object unused, CompletionListener listener) {
        final App app = (App) activity.getApplicationContext();
        app.userPrefs.setLastUserId(null);
        app.userPrefs.getEditor().remove("unauthenticated").commit();
        syncHandler().post(() -> {
            try {
                app.sessionStore.revokeToken();
            } catch (Exception e) {
                logging.AppLog.logger.warn(e, "Token revoke failed.");
            }
            DatabaseHelper.getInstance(app).deleteDatabase();
            mainHandler.post(() -> {
                app.syncManager.updateUser(new UserRecord(app));
                if (listener != null) {
                    listener.onComplete();
                } else {
                    activity.startActivity(new Intent(app, Expensoor.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
            });
        });
    }

    /** A new thread starts with no batches: those of a quit thread were dropped with it. */
    static synchronized Handler syncHandler() {
        if (syncThread == null) {
            syncThread = new HandlerThread("sync");
            syncThread.start();
            pending.set(0);
        }
        return new Handler(syncThread.getLooper());
    }

    static List defaultRequests(Context context) {
        TimespanModel timespan = (TimespanModel) ((App) context).appComponent.timespanModelProvider.get();
        return AppUtils.getSyncTargets(timespan);
    }
}
