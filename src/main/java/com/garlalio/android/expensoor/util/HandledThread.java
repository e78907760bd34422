package com.garlalio.android.expensoor.util;

/**
 * A background thread whose uncaught errors are logged instead of ending the process.
 */
public class HandledThread extends Thread {
	public HandledThread(Runnable task) {
		super(task);
		setUncaughtExceptionHandler(new UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable e) {
				Log.e("HandledThread - " + thread.getName() + " failed: " + e);
				e.printStackTrace();
			}
		});
	}
}
