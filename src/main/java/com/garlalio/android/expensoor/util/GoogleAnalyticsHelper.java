package com.garlalio.android.expensoor.util;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the old analytics tracker (not rebuilt): screen views and events go to the app log.
 */
public class GoogleAnalyticsHelper {
	public static void onActivityStart(Activity activity) {
		Log.d("Analytics - start " + activity.getClass().getSimpleName());
	}

	public static void onActivityStop(Activity activity) {
		Log.d("Analytics - stop " + activity.getClass().getSimpleName());
	}

	public static void trackView(Context context, String view) {
		Log.d("Analytics - view " + view);
	}

	public static void trackEvent(Context context, String category, String action) {
		Log.d("Analytics - event " + category + "/" + action);
	}

	public static void trackEvent(Context context, String category, String action, int value) {
		Log.d("Analytics - event " + category + "/" + action + "/" + value);
	}
}
