/*
 * Runs the app's start-up sequence as a retained fragment, driven by messages to its own Handler:
 * show the splash, update the database on a worker thread, refresh the active account's data,
 * optionally show a lock screen, then tell the host activity it is done. If a sync is running, the
 * sync screen comes first and its result starts the splash step. If no account exists, the welcome
 * screen is shown and a successful result resumes at the account update. The initialized and
 * showSplash flags go into the saved state so a restore can re-notify the host or restore splash
 * visibility. The host activity must implement OnInitialized.
 */
package com.garlalio.android.expensoor.component;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tapjoy.TapjoyConnect;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.service.UpdateAccount;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.RecentCurrency;
import com.garlalio.android.expensoor.util.SoundEngine;
import com.garlalio.android.expensoor.util.SyncHelper;
import com.garlalio.android.expensoor.util.UnlockHelper;
import com.garlalio.android.expensoor.view.Sync;
import com.garlalio.android.expensoor.view.Unlock;
import com.garlalio.android.expensoor.view.Welcome;

import java.util.Calendar;

/**
 * Starting fragment. Is used to provide arguments and run initial actions
 * (updating the database, unlocking the screen, etc...)
 * 
 */
public class StartingFragment extends Fragment
{
	/**
	 * notifyParentActivity casts getActivity() to this interface, so any host activity that does
	 * not implement it fails with a ClassCastException.
	 */
	public interface OnInitialized
	{
		void onStartingFragmentInitialized();
	}

	/**
	 * These are the steps in order: START_SPLASH, UPDATE_DB, DB_UPDATED, ACCOUNT_DATA_UPDATED,
	 * UNLOCKED, each normally triggered by the one before.
	 */
	private static final int HANDLER_MESSAGE_START_SPLASH = 0;
	private static final int HANDLER_MESSAGE_UPDATE_DB = 1;
	private static final int HANDLER_MESSAGE_DB_UPDATED = 2;
	private static final int HANDLER_MESSAGE_ACCOUNT_DATA_UPDATED = 3;
	private static final int HANDLER_MESSAGE_UNLOCKED= 4;

	private static final int INTENT_REQUEST_CODE_WELCOME = 0;
	public static final int INTENT_REQUEST_CODE_LOCK = 1;
	private static final int INTENT_REQUEST_CODE_JOIN_SYNC= 2;

	/**
	 * When the argument bundle or this key is absent, the splash is shown.
	 */
	public static final String ARGS_SHOW_SPLASH = "args_show_splash";
	private static final String SAVED_STATE_INITIALIZED = "initialized";
	private static final String SAVED_STATE_SHOW_SPLASH = "show_splash";

	private ImageView imageViewSplash;
	/**
	 * Zero means the splash was never shown, and removeSplashDialog then runs its next action at
	 * once instead of delaying.
	 */
	private long splashStartTime = 0;
	private boolean initialized = false;
	private boolean showSplash = false;

	/**
	 * The no-argument Handler binds to the looper of the constructing thread, so messages sent
	 * from the worker thread in updateDb are handled on that thread.
	 */
	private final Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			switch (msg.what)
			{
				case HANDLER_MESSAGE_START_SPLASH:
					showSplashDialog();
					// Chaining the database update through a message lets the splash visibility
					// change take effect first.
					handler.sendEmptyMessage(HANDLER_MESSAGE_UPDATE_DB);
					break;
				case HANDLER_MESSAGE_UPDATE_DB:
					Log.i("Expensoor - starting db update");
					updateDb();
					break;
				case HANDLER_MESSAGE_DB_UPDATED:
					Log.i("Expensoor - db update successfully ended");
					Account account = new Account(getActivity());

					try {
						// This throws NoRecordsFoundException when there is no active account,
						// which sends control to the welcome branch below.
						account = account.getActive();

						Log.i("Expensoor - account data will be updated");
						// The handler and the ACCOUNT_DATA_UPDATED code are handed to the account
						// update, which is how the next case below is reached.
						updateAccountData();

						// if there are no recent currencies, add the current and the default one
						RecentCurrency recentCurrencyModel = new RecentCurrency(getActivity());
						if (recentCurrencyModel.getAll().size() == 0) {
							recentCurrencyModel.add(account.currency_active, account.currency_rate);
							recentCurrencyModel.add(account.currency_default, Currency.MULTIPLIER);
						}
					} catch (NoRecordsFoundException e) {
						Log.i("Expensoor - no account found, starting welcome screen");
						new Intent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						// The splash is hidden before the welcome screen starts; its result is
						// handled under INTENT_REQUEST_CODE_WELCOME in onActivityResult.
						removeSplashDialog(new Runnable() {
							@Override
							public void run() {
								startActivityForResult(new Intent(getActivity(), Welcome.class), INTENT_REQUEST_CODE_WELCOME);
							}
						});
					}
					break;
				case HANDLER_MESSAGE_ACCOUNT_DATA_UPDATED:
					Log.i("Expensoor - account data successfully updated");
					removeSplashDialog(new Runnable() {
						@Override
						public void run() {
                            // With a PIN set, the lock screen's result comes back through
                            // onActivityResult with INTENT_REQUEST_CODE_LOCK; otherwise the
                            // sequence jumps straight to UNLOCKED.
                            if (Account.getActive(getActivity()).hasPinSet()) {
								Log.i("StartingFragment::handleMessage - lock screen will be shown.");
								UnlockHelper.showLockScreen(StartingFragment.this, true);
							}
							else
								handler.sendEmptyMessage(HANDLER_MESSAGE_UNLOCKED);
						}
					});
					break;
				case HANDLER_MESSAGE_UNLOCKED:
					Log.i("Expensoor - screen successfully unlocked");
					// This flag is saved in onSaveInstanceState, so a restored fragment
					// re-notifies the host instead of repeating the sequence.
					initialized = true;
					notifyParentActivity();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.i("StartingFragment::onCreate - start");
		
		// retains this fragment
		setRetainInstance(true);
		
		// tapjoy
		TapjoyConnect.requestTapjoyConnect(getActivity(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
		// sound engine
		SoundEngine.getInstance(getActivity());
		// creates the alarm for the account update
		createAccountUpdateAlarm();
		
		// A null bundle means a fresh start; on restore, the activity is re-notified only if
		// initialization had already completed.
		if (savedInstanceState == null)
		{
			Log.i("StartingFragment::onCreate - no instance saved.");

			// reset flag on the beginning
			UnlockHelper.setShowLockScreenOnResume(getActivity(), false);

			// if we're syncing, show sync screen
			if (SyncHelper.isSyncing()) {
				Log.i("StartingFragment::onCreate - Telbelia is syncing, syncing activity will be started.");

				Bundle options = new Bundle();
				options.putBoolean("dontStartSync", true);
				// When the sync screen returns, onActivityResult starts the splash sequence with
				// any result code.
				startActivityForResult(Sync.createIntent(getActivity(), false, options), INTENT_REQUEST_CODE_JOIN_SYNC);
			}
			// otherwise show splash
			else {
				Log.i("StartingFragment::onCreate - Telbelia is not syncing, splash will be shown.");
				handler.sendEmptyMessage(HANDLER_MESSAGE_START_SPLASH);
			}
		}
		else
		{
			Log.i("StartingFragment::onCreate - starting fragment is being restored.");
			initialized = savedInstanceState.getBoolean(SAVED_STATE_INITIALIZED);

			if (initialized) {
				Log.i("StartingFragment::onCreate - starting fragment has already been initialized.");
				notifyParentActivity();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.view_splash_spring, container, false);
		imageViewSplash = (ImageView)view.findViewById(R.id.image_view_splash);
		
		// Without saved state the field keeps its current value, which survives view recreation
		// because the instance is retained.
		if (savedInstanceState != null)
			showSplash = savedInstanceState.getBoolean(SAVED_STATE_SHOW_SPLASH);
		
		imageViewSplash.setVisibility(showSplash ? View.VISIBLE : View.GONE);
		
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("StartingFragment::onActivityResult - code: " + requestCode + ", result code: " + resultCode);

		if (requestCode == INTENT_REQUEST_CODE_WELCOME) {
			Log.i("StartingFragment::onActivityResult - welcome has finished.");
			// Only result code 1 counts as completion; any other result, including a cancel,
			// finishes the host activity.
			if (resultCode == 1) {
				Log.i("StartingFragment::onActivityResult - account data will be updated.");
				updateAccountData();
			}
			else {
				Log.i("User canceled welcome screen. Exiting application.");
				getActivity().finish();
			}
		}
		else if (INTENT_REQUEST_CODE_LOCK == requestCode) {
			// Any other result code for the lock request leaves initialization where it is.
			if (Unlock.INTENT_RESULT_CODE_UNLOCKED == resultCode) {
				Log.i("StartingFragment::onActivityResult - Telbelia unlocked.");
				// send a message to continue initialization
				handler.sendEmptyMessage(HANDLER_MESSAGE_UNLOCKED);
			}
		}
		else if (INTENT_REQUEST_CODE_JOIN_SYNC == requestCode) {
			// after syncing, show splash screen
			handler.sendEmptyMessage(HANDLER_MESSAGE_START_SPLASH);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putBoolean(SAVED_STATE_INITIALIZED, initialized);
		outState.putBoolean(SAVED_STATE_SHOW_SPLASH, showSplash);
	}

	private void showSplashDialog()
	{
		// we will show splash screen only if we're told to
		Bundle args = getArguments();
		
		// A missing argument bundle or key defaults to showing the splash.
		if (args == null || args.getBoolean(ARGS_SHOW_SPLASH, true))
		{
			imageViewSplash.setVisibility(View.VISIBLE);
			showSplash = true;
			// The start time lets removeSplashDialog keep the splash visible for a minimum
			// duration.
			splashStartTime = Calendar.getInstance().getTimeInMillis();
		}
	}

	private void removeSplashDialog(final Runnable nextAction)
	{
		// For example, a removal 400 ms after showing waits 850 ms to reach 1250 ms, while one
		// after 2000 ms waits 0.
		if (0 < splashStartTime)
		{
			long endTime = Calendar.getInstance().getTimeInMillis();
			long timeItTook = endTime - splashStartTime;

			final long MIN_TIME_TO_SHOW = 1250;
			long timeToWait = 0;

			if (timeItTook < MIN_TIME_TO_SHOW)
				timeToWait = MIN_TIME_TO_SHOW - timeItTook;

			// The removal is posted even with a zero delay, so hiding the image and running the
			// next action happen later on the handler's thread.
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					imageViewSplash.setVisibility(View.GONE);
					showSplash = false;

					if (nextAction != null)
						nextAction.run();
				}
			}, timeToWait);
		} else {
			if (nextAction != null)
				nextAction.run();
		}
	}

	private void updateAccountData()
	{
		Account account = Account.getActive(getActivity());
		account.updateAccountData(getActivity(), handler, HANDLER_MESSAGE_ACCOUNT_DATA_UPDATED, true);
	}

	private void createAccountUpdateAlarm() {
		// intent for updating account alarm
		Intent intent = new Intent(getActivity(), UpdateAccount.class);
		// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, and
		// AlarmManager replaces an existing alarm for it rather than adding one.
		PendingIntent servicePendingIntent = PendingIntent.getService(getActivity().getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// sets an alarm that executes each 24h
		AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

		// This computes the next local midnight: at 15:30 it gives 00:00:00.000 of the following
		// day, and even exactly at midnight it moves a full day ahead.
		Calendar initialAlarmDate = Calendar.getInstance();
		initialAlarmDate.set(Calendar.HOUR_OF_DAY, 0);
		initialAlarmDate.set(Calendar.MILLISECOND, 0);
		initialAlarmDate.set(Calendar.SECOND, 0);
		initialAlarmDate.set(Calendar.MINUTE, 0);
		initialAlarmDate.add(Calendar.DAY_OF_MONTH, 1);

		// RTC_WAKEUP can wake the device, and the inexact repeat lets the system shift each
		// delivery around the 24-hour interval.
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, initialAlarmDate.getTimeInMillis(), 24 * 60 * 60 * 1000, servicePendingIntent);
	}

	private void updateDb()
	{
		// The database work runs off the handler's thread, and DB_UPDATED is sent even when no
		// account exists, because that case checks for the account itself.
		Thread th = new Thread()
		{
			@Override
			public void run()
			{
				Log.i("Expensoor - starting database update");
				Account ac_model = new Account(getActivity());

				// loads the active account from the database,
				// which runs the database update
				try { ac_model.getActive(); }
				catch (NoRecordsFoundException e) { }

				handler.sendEmptyMessage(HANDLER_MESSAGE_DB_UPDATED);
			}
		};
		th.start();
	}
	
	/**
	 * Notification can come from a handled message or from onCreate on restore, when the fragment
	 * may not be attached to an activity.
	 */
	private void notifyParentActivity()
	{
		// check if we're really added to the activity
		// if not, exit
		if (!isAdded())
			return;

		// notify the calling activity about finishing the splash
		((OnInitialized)getActivity()).onStartingFragmentInitialized();
	}
}
