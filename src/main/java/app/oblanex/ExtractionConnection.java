package app.oblanex;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import common.CallbackProxy;

/** Connection to the extraction foreground service; the latest caller gets its reports. */
public final class ExtractionConnection implements ServiceConnection {
    public CallbackProxy callback;
    public Bundle extractionOptions;
    public IBinder service;

    public synchronized void setCallback(CallbackProxy callback) {
        this.callback = callback;
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
        this.service = binder;
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        this.service = null;
    }

    /** Forgets the service and the options, so a new start begins afresh. */
    public synchronized void stop() {
        this.service = null;
        this.extractionOptions = null;
    }
}
