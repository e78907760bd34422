package com.garlalio.android.expensoor.util;

import android.app.Activity;

import java.util.EnumMap;
import java.util.Map;

/**
 * Tells when the user leaves the app: an app screen stops without having started another app
 * screen, after the system's user-leave hint (home, recents) or because it finished.
 */
public class ApplicationLeaveHelper {

	public enum ListenerType { SYNC, UNLOCK_SCREEN }

	public interface OnApplicationLeaveListener {
		void onApplicationLeave(Activity activity);
	}

	private static final Map<ListenerType, OnApplicationLeaveListener> listeners =
			new EnumMap<ListenerType, OnApplicationLeaveListener>(ListenerType.class);
	private static boolean activityStartRequested = false;
	private static boolean userLeaveHint = false;

	/**
	 * One listener per type; a later one replaces the earlier.
	 */
	public static synchronized void addApplicationLeaveListener(OnApplicationLeaveListener listener, ListenerType type) {
		listeners.put(type, listener);
	}

	public static synchronized void setActivityStartRequested() {
		activityStartRequested = true;
	}

	public static synchronized void setUserLeaveHint() {
		userLeaveHint = true;
	}

	public static void notifiyActivityStop(Activity activity) {
		OnApplicationLeaveListener[] toNotify;
		synchronized (ApplicationLeaveHelper.class) {
			boolean left = !activityStartRequested && (userLeaveHint || activity.isFinishing());
			activityStartRequested = false;
			userLeaveHint = false;
			if (!left) {
				return;
			}
			toNotify = listeners.values().toArray(new OnApplicationLeaveListener[0]);
		}
		for (OnApplicationLeaveListener listener : toNotify) {
			listener.onApplicationLeave(activity);
		}
	}
}
