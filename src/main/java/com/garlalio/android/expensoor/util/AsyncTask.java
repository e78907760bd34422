package com.garlalio.android.expensoor.util;

import android.app.Activity;

/**
 * A background task bound to the activity that started it. The activity can be swapped when it is
 * recreated (setActivity) and detached while none is shown (setActivity(null)).
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
	private Activity activity;

	public AsyncTask(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
