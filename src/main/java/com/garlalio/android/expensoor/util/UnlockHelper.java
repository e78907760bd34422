package com.garlalio.android.expensoor.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;

import com.garlalio.android.expensoor.component.ActivitySettings;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.view.Unlock;

/**
 * Helper for handling app unlock and app unlock settings depending on unlock settings in {@linkplain ActivitySettings} and other reasons. 
 * 
 */
public class UnlockHelper {
	
	private static final String INTENT_VALUE_SHOW_LOCK_SCREEN = "unlock_helper_show_lock_screen";
	
	/**
	 * Maximum failed unlock attempts the user can make. Used attempts are kept in preferences.
	 */
	private int maxAttempts = 3;
	
	private Context context;
	
	private static BroadcastReceiver receiver = null;
	private static IntentFilter intentFilter = null;
	
	public UnlockHelper(Context context) {
		this.context = context;
	}
	
	public void increaseAttempts() {
		Preferences.getInstance(context).putAndSave("Telbelia_pref_used_unlock_attempts", 
				Preferences.getInstance(context).getInt("Telbelia_pref_used_unlock_attempts") + 1);
	}
	
	public void resetAttempts() {
		Preferences.getInstance(context).putAndSave("Telbelia_pref_used_unlock_attempts", 0);
	}
	
	public boolean hasAttemptsLeft() {
		return getAttemptsAvailable() > 0;
	}
	
	public int getAttemptsAvailable() {
		// This can go below zero when increaseAttempts runs past the limit, e.g. 3 - 5 = -2, so
		// callers should test hasAttemptsLeft rather than compare with zero.
		return maxAttempts - Preferences.getInstance(context).getInt("Telbelia_pref_used_unlock_attempts");
	}
	
	public static void showLockScreen(Object source, boolean forResult) {
		Context context;
		
		if (source instanceof Activity) {
			context = (Activity)source;
		} else if (source instanceof Fragment){
			context = ((Fragment)source).getActivity();
		} else {
			// A null source fails here with NullPointerException, not ClassCastException, because
			// getClass is called on it.
			throw new ClassCastException("Source is neither activity nor fragment: " + source.getClass().toString());
		}
		
		Intent intent = new Intent(context, Unlock.class); 
		// An Unlock instance already on the stack is reused and the activities above it are
		// finished, so repeated calls never stack several lock screens.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Result mode needs a Fragment source, because the cast throws ClassCastException when an
		// Activity is passed with forResult true.
		if (forResult) {
			((Fragment)source).startActivityForResult(intent, 1);	
		} else {
			context.startActivity(intent);	
		}
	}
	
	/**
	 * Set flag to show lock screen next time activity is resumed. If the context is not an activity, 
	 * flag is saved to preferences.  
	 * 
	 * @param context activity that will get this flag in its intent, or another context, if preferences must be used
	 * @param isShow true, if you want to show lock screen next time {@link Activity#onResume()} is called, false if not
	 */
	public synchronized static void setShowLockScreenOnResume(Context context, boolean isShow) {
		// With no PIN set, nothing is stored, and a flag that is already set stays as it is.
		if (isShow == true) {
			// if account doesn't have set pin, then lock screen doesn't have to be shown
			if (Account.getActive(context).hasPinSet()) {
				// An activity keeps the flag in its own intent, so only that activity sees it. Any
				// other context, such as the screen-off receiver, saves it to preferences, where
				// whichever activity resumes next finds it.
				if (context instanceof Activity) {
					((Activity)context).getIntent().putExtra(INTENT_VALUE_SHOW_LOCK_SCREEN, true);
					Log.i("UnlockHelper::setShowLockScreenOnResume - lock screen will be shown on resume for activity " + 
							context.getClass().getName());
				} else {
					Preferences.getInstance(context).putAndSave("Telbelia_pref_show_unlock_screen", isShow);
					Log.i("UnlockHelper::setShowLockScreenOnResume - lock screen will be shown on resume.");
				}
			}
		} else {
			// Both stores are cleared because isShowLockScreenOnResume returns true if either one
			// is set.
			Preferences.getInstance(context).putAndSave("Telbelia_pref_show_unlock_screen", isShow);
			
			// if there is possibility that value will be from intent, then let's also reset it there
			if (context instanceof Activity) {
				((Activity)context).getIntent().putExtra(INTENT_VALUE_SHOW_LOCK_SCREEN, false);
			}
		}
	}
	
	/**
	 * Is flag to show lock screen on activity resume set (preferences or activity intent). Activity must not be null.
	 *  
	 * @param activity activity instance that provides the application context and the intent
	 * @return is flag set (preferences or intent)
	 */
	private synchronized static boolean isShowLockScreenOnResume(Activity activity) {
		if (Preferences.getInstance(activity.getApplicationContext()).getBoolean("Telbelia_pref_show_unlock_screen")) {
			return true;
		} else {
			if (activity.getIntent() != null) {
				if (activity.getIntent().getBooleanExtra(INTENT_VALUE_SHOW_LOCK_SCREEN, false)) {
					return true;	
				}
			}
		}
		return false;
	}
	
	public static void checkShowLockScreenOnResume(Activity activity) {
		// The flag is consumed here, so the lock screen is shown once per leave or screen-off, not
		// on every later resume.
		if (isShowLockScreenOnResume(activity)) {
			showLockScreen(activity, false); // don't show screen for result, activity is not there yet
			
			// set that lock screen doesn't have to be shown again
			setShowLockScreenOnResume(activity, false);
		}
	}
	
	
	/**
	 * Register broadcast receiver to receive screen off intents. When registered, application will know 
	 * when screen off occurs.
	 * 
	 * @param activity activity whose application context registers the receiver
	 */
	public static void registerScreenOffBroadcastReceiver(Activity activity) {
		if (intentFilter == null) {
			intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		}
		if (receiver == null) {
			receiver = new ScreenOffBroadcastReceiver();
		}
		// The receiver and filter are static so that unregisterScreenOffBroadcastReceiver, called
		// from any activity, removes the same instance through the same application context.
		activity.getApplicationContext().registerReceiver(receiver, intentFilter);
	}
	
	public static void unregisterScreenOffBroadcastReceiver(Activity activity) {
		try {
			activity.getApplicationContext().unregisterReceiver(receiver);
		} catch (IllegalArgumentException ex) {
			// we might try to unregister something that wasn't registered, so do not report it 
		}
	}
	
	/**
	 * Register listener that will react when user leaves application. Unlock must be required. 
	 * 
	 * @param activity activity to which we register listener
	 */
	public static void registerOnApplicationLeaveListener(Activity activity) {
		ApplicationLeaveHelper.addApplicationLeaveListener(new ApplicationLeaveHelper.OnApplicationLeaveListener() {
			@Override
			public void onApplicationLeave(Activity activity) {
				if (isUnlockRequired(activity)) {
					setShowLockScreenOnResume(activity, true);
				}
			}
		}, ApplicationLeaveHelper.ListenerType.UNLOCK_SCREEN);
	}
	
	/**
	 * If you have activity that depends on unlock state, you might want to handle all different unlock preferences.
	 * Use this method to evaluate them. 
	 * 
	 * @param activity activity whose settings are evaluated
	 * @return true, if unlock screen should be shown on resume
	 */
	public static boolean isUnlockRequired(Activity activity) {
		return ActivitySettings.isShowUnlockOnResume(activity);
	}
	
	/**
	 * Marks the app for locking whenever the screen turns off.
	 */
	private static class ScreenOffBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("ScreenOffBroadcastReceiver::onReceive - request received.");
			// The receiver is registered on the application context, so this context is not an
			// Activity and the flag goes to preferences.
			setShowLockScreenOnResume(context, true);
		}
	}
}
