/*
 * Base activity that hooks the lock screen and sync helpers into the lifecycle. It registers them
 * on create and asks them on resume whether to show their screen. It also tells
 * ApplicationLeaveHelper about activity starts, stops and user leave hints, and subclasses get
 * this behavior by extending it.
 */
package com.garlalio.android.expensoor.component;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.Settings;
import com.garlalio.android.expensoor.util.ApplicationLeaveHelper;
import com.garlalio.android.expensoor.util.SyncHelper;
import com.garlalio.android.expensoor.util.UnlockHelper;
import com.garlalio.android.expensoor.view.Sync;

public abstract class Activity extends android.app.Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        UnlockHelper.registerScreenOffBroadcastReceiver(this);
        UnlockHelper.registerOnApplicationLeaveListener(this);
        SyncHelper.registerOnApplicationLeaveListener(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The Sync activity itself is skipped, so resuming it does not ask to show the sync view
        // again.
        if (!this.getClass().equals(Sync.class)) {
            SyncHelper.checkShowSyncViewOnResume(this);
        }

        UnlockHelper.checkShowLockScreenOnResume(this);
        
        // Reports the install to the Facebook SDK on every resume.
        Settings.publishInstallAsync(this, "YOUR_FACEBOOK_APP_ID");
    }

    @Override
    public void startActivity(Intent intent)
    {
        // Marked before the framework starts the new activity, so the flag is already set when
        // this activity's onStop runs.
        ApplicationLeaveHelper.setActivityStartRequested();
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        ApplicationLeaveHelper.setActivityStartRequested();
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        ApplicationLeaveHelper.notifiyActivityStop(this);
    }

    @Override
    protected void onUserLeaveHint()
    {
        super.onUserLeaveHint();

        ApplicationLeaveHelper.setUserLeaveHint();
    }
}
