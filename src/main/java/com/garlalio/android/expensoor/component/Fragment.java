/*
 * Support fragment base that records each activity start with ApplicationLeaveHelper before
 * delegating, so starts from fragments are reported the same way as starts from the activity
 * bases.
 */
package com.garlalio.android.expensoor.component;

import android.content.Intent;

import com.garlalio.android.expensoor.util.ApplicationLeaveHelper;

public abstract class Fragment extends android.support.v4.app.Fragment
{
    @Override
    public void startActivity(Intent intent)
    {
        ApplicationLeaveHelper.setActivityStartRequested();
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        ApplicationLeaveHelper.setActivityStartRequested();
        super.startActivityForResult(intent, requestCode);
    }
}
