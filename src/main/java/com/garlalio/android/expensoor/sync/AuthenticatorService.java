/*
 * Creates one Authenticator when the service starts and returns its binder on every bind; onCreate
 * runs before onBind, so the field is set by then.
 */
package com.garlalio.android.expensoor.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Binds the account manager to the sync account's authenticator.
 */
public final class AuthenticatorService extends Service {
    private Authenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
