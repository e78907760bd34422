/*
 * Abstract log back end whose constructor runs the init hook, while subclasses write and read log
 * lines.
 */
package com.garlalio.android.expensoor.util.log;

import android.content.Context;

public abstract class LogAdapter {

	public LogAdapter(Context context) throws Exception {
		// Runs before subclass field initializers, so init overrides can't rely on those fields
		// yet.
		init(context);
	}
	
	protected void init(Context context) throws Exception {
		
	}
	
	
	public abstract void writeLog(int priority, String tag, String msg);
	
	public abstract StringBuilder readLog();
}
