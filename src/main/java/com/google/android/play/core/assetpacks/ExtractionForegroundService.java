package com.google.android.play.core.assetpacks;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/** Stand-in for the Play Store's asset pack extraction service: it only binds; no store drives extraction here. */
public class ExtractionForegroundService extends Service {
    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
