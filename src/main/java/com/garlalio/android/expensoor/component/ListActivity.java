/*
 * ListActivity base with the same lifecycle hooks as the other activity bases. It registers the
 * lock screen and sync helpers on create and checks them on resume, and it reports starts, stops
 * and user leave hints to ApplicationLeaveHelper.
 */
package com.garlalio.android.expensoor.component;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.Settings;
import com.garlalio.android.expensoor.util.ApplicationLeaveHelper;
import com.garlalio.android.expensoor.util.SyncHelper;
import com.garlalio.android.expensoor.util.UnlockHelper;

public class ListActivity extends android.app.ListActivity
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

        // No activity class is excluded here; each resume asks whether to show the sync view.
        SyncHelper.checkShowSyncViewOnResume(this);
        UnlockHelper.checkShowLockScreenOnResume(this);

        Settings.publishInstallAsync(this, "YOUR_FACEBOOK_APP_ID");
    }

    @Override
    public void startActivity(Intent intent)
    {
        ApplicationLeaveHelper.setActivityStartRequested();
        // Marked before the start, so the flag is set when this activity's onStop follows.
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
