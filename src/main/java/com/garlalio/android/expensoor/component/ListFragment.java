/*
 * Support list fragment base that records each activity start with ApplicationLeaveHelper before
 * delegating, matching the plain fragment base.
 */
package com.garlalio.android.expensoor.component;

import android.content.Intent;

import com.garlalio.android.expensoor.util.ApplicationLeaveHelper;

public abstract class ListFragment extends android.support.v4.app.ListFragment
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
