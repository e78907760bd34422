package crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tasks.CompletionSignal;

/**
 * Stand-in for the crash-reporting service (a host that is not rebuilt): it keeps the data
 * collection setting in its own preferences and, once collection is on, the throwables reported to
 * it, which it writes to the log. Nothing is sent anywhere.
 */
public final class CrashReporter {
    private static CrashReporter instance;

    public final Core core;

    private CrashReporter(Context context) {
        core = new Core(context.getSharedPreferences("crash_reporter", Context.MODE_PRIVATE));
    }

    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter(currentApplication());
        }
        return instance;
    }

    /** The process's Application, which the reporter reads before any component exists. */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application to read crash settings from", e);
        }
    }

    public void recordException(Throwable t) {
        core.record(t);
    }

    public static final class Core {
        public final CollectionSettings settings;
        public final List<Throwable> recorded = new ArrayList<>();
        public final Worker worker = new Worker();
        /** The user the reports are about, set from the session. */
        public volatile String userId;

        Core(SharedPreferences preferences) {
            settings = new CollectionSettings(preferences);
        }

        synchronized void record(Throwable t) {
            if (settings.isEnabled()) {
                recorded.add(t);
                Log.w("CrashReporter", "Non-fatal recorded", t);
            }
        }
    }

    /** Runs the reporter's bookkeeping off the caller's thread, one task at a time. */
    public static final class Worker {
        public final ExecutorService queue = Executors.newSingleThreadExecutor();
    }

    /** Whether crash data may be collected, and the signal released once it may. */
    public static final class CollectionSettings {
        public final Object lock = new Object();
        public Object preferences;
        public boolean fromDefaults = true;
        public boolean collectionEnabled;
        public boolean signalled;
        public Object signal = new CompletionSignal();

        CollectionSettings(SharedPreferences preferences) {
            this.preferences = preferences;
            if (preferences.contains("firebase_crashlytics_collection_enabled")) {
                fromDefaults = false;
                collectionEnabled = preferences.getBoolean("firebase_crashlytics_collection_enabled", false);
            }
        }

        public synchronized boolean isEnabled() {
            return collectionEnabled;
        }
    }
}
