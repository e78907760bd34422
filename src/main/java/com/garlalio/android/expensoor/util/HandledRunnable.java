package com.garlalio.android.expensoor.util;

import android.content.Context;
import android.os.Handler;

/**
 * A task that reports back through a Handler when it is done.
 */
public abstract class HandledRunnable implements Runnable {
	private final Handler handler;
	private final Context context;

	public HandledRunnable(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	public Handler getHandler() {
		return handler;
	}

	public Context getContext() {
		return context;
	}
}
