package com.garlalio.android.expensoor.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Binds the system's sync manager to the app's sync adapter; one adapter serves every bind.
 */
public final class SyncAdapterService extends Service {
    private static final Object lock = new Object();
    private static SyncAdapter adapter;

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (lock) {
            if (adapter == null) {
                adapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return adapter.getSyncAdapterBinder();
    }
}
