/*
 * Routes every log call through write, which prints to logcat and, once readLog has created the
 * file adapter, also hands the line to that LogAdapter. One-argument variants use the fixed tag,
 * and the Throwable variants append the stack trace text to the message. Until readLog is first
 * called, lines go only to logcat.
 */
package com.garlalio.android.expensoor.util;

import android.content.Context;

import com.garlalio.android.expensoor.util.log.CustomLogAdapter;
import com.garlalio.android.expensoor.util.log.LogAdapter;

/**
 * App log: writes to logcat under one tag and, once the log file adapter exists, to the log file.
 */
public class Log {
	private static final String TAG = "Telbelia";
	private static LogAdapter adapter;

	public static void v(String msg) { write(android.util.Log.VERBOSE, TAG, msg); }
	public static void d(String msg) { write(android.util.Log.DEBUG, TAG, msg); }
	public static void i(String msg) { write(android.util.Log.INFO, TAG, msg); }
	public static void w(String msg) { write(android.util.Log.WARN, TAG, msg); }
	public static void e(String msg) { write(android.util.Log.ERROR, TAG, msg); }
	public static void v(String tag, String msg) { write(android.util.Log.VERBOSE, tag, msg); }
	public static void d(String tag, String msg) { write(android.util.Log.DEBUG, tag, msg); }
	public static void i(String tag, String msg) { write(android.util.Log.INFO, tag, msg); }
	public static void w(String tag, String msg) { write(android.util.Log.WARN, tag, msg); }
	public static void e(String tag, String msg) { write(android.util.Log.ERROR, tag, msg); }

	public static void e(String msg, Throwable tr) { write(android.util.Log.ERROR, TAG, msg + "\n" + android.util.Log.getStackTraceString(tr)); }
	public static void w(String msg, Throwable tr) { write(android.util.Log.WARN, TAG, msg + "\n" + android.util.Log.getStackTraceString(tr)); }

	private static void write(int priority, String tag, String msg) {
		// String.valueOf turns a null message into the text "null", because
		// android.util.Log.println rejects a null message.
		String text = String.valueOf(msg);
		android.util.Log.println(priority, tag, text);
		// The adapter is copied to a local first, so the null check and the call see the same
		// object even if readLog sets it meanwhile.
		LogAdapter a = adapter;
		if (a != null) {
			a.writeLog(priority, tag, text);
		}
	}

	/**
	 * Returns the log file's text; the file adapter is opened on the first call.
	 */
	public static synchronized String readLog(Context context) {
		try {
			if (adapter == null) {
				// If the constructor throws, adapter stays null and the next readLog call tries
				// again.
				adapter = new CustomLogAdapter(context.getApplicationContext());
			}
			return adapter.readLog().toString();
		} catch (Exception e) {
			android.util.Log.e(TAG, "Log file could not be read", e);
			// The failure goes straight to logcat, and the caller gets an empty string rather than
			// null.
			return "";
		}
	}
}
