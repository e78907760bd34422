/*
 * Runs one data sync in the background as a started service and reports it through status bar
 * notifications. onCreate posts a progress notification, then starts a thread that builds a
 * SyncHelper, wires completion, progress and failure listeners, and runs it. The listeners swap
 * notifications via showNotification and hideNotification, which share mNotificationManager and
 * the notification fields, so the manager must be set before anything is shown. Each outcome, low
 * memory included, ends with stopSelf.
 */
package com.garlalio.android.expensoor.sync.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.garlalio.android.expensoor.Expensoor;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.util.SyncHelper;

public class SyncService extends Service {

	/**
	 * Read once when the worker thread creates its SyncHelper, so it must be set before the
	 * service is started to affect that run.
	 */
	public static boolean initialSync = false;
	private Notification mNotificationProgress;
	private Notification mNotificationError;

	/**
	 * These values must match the case labels 1, 2 and 3 in showNotification, which switches on
	 * the unboxed id.
	 */
	private Integer NOTIFICATION_ID_PROGRESS = 1;
	private Integer NOTIFICATION_ID_ERROR = 2;
	private Integer NOTIFICATION_ID_COMPLETE = 3;

	private NotificationManager mNotificationManager;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is refused; the service is driven only by start requests.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Built before the worker starts, so mNotificationProgress already exists when the
		// progress listener first updates it.
		showNotification(NOTIFICATION_ID_PROGRESS);

		new Thread(new Runnable() {
			public void run() {

				// create a sync helper
				SyncHelper sync = new SyncHelper(SyncService.this, SyncService.initialSync);

				// set the complete sync listener
				sync.setOnSyncCompleted(new SyncHelper.OnSyncCompleted() {

					@Override
					public void onSyncCompleted() {
						hideNotification(NOTIFICATION_ID_PROGRESS);
						showNotification(NOTIFICATION_ID_COMPLETE);
						// save the sync result in the preferences
						SharedPreferences preferences = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = preferences.edit();
						// Records success under the key syncSsuccessful, spelled exactly as here
						// for readers of the default preferences; commit writes synchronously.
						editor.putBoolean("syncSsuccessful", true);
						editor.commit();
						// cancel all notifications
						mNotificationManager.cancelAll();
						// shut down the service
						stopSelf();
					}
				});

				// listen for progress changed
				sync.setOnSyncProgressChanged(new SyncHelper.OnSyncProgressChanged() {

					@Override
					public void onProgressChanged(int progres) {
						Log.d("onProgressChanged", String.valueOf(progres));
						// update the content view with active values
						mNotificationProgress.contentView.setProgressBar(R.id.service_progress, 100, progres, false);
						mNotificationProgress.contentView.setTextViewText(R.id.service_procent, String.valueOf(progres)
								+ "%");
						// notify the notification manager of the change
						mNotificationManager.notify(NOTIFICATION_ID_PROGRESS, mNotificationProgress);

					}

				});

				// listen to fail of the sync process
				sync.setOnSyncFailed(new SyncHelper.OnSyncFailed() {

					@Override
					public void onSyncFailed(Exception e, SyncHelper.SyncError error) {
						hideNotification(NOTIFICATION_ID_PROGRESS);

						showNotification(NOTIFICATION_ID_ERROR);

						stopSelf();
					}

				});

				sync.run();
			}
		}).start();
	}

	@SuppressWarnings("deprecation")
	private void showNotification(Integer id) {
		int icon;
		Intent targetIntent = new Intent(SyncService.this, Expensoor.class);
		PendingIntent mPendingIntent = PendingIntent.getActivity(SyncService.this, 0, targetIntent, 0);
		switch (id) {
		case 1: // progress
			icon = R.drawable.icon_notification;
			CharSequence status = getString(R.string.sync_syncing);
			long when = System.currentTimeMillis();

			mNotificationProgress = new Notification(icon, status, when);
			mNotificationProgress.contentView = new RemoteViews(getApplicationContext().getPackageName(),
					R.layout.service_content_layout);

			// Ongoing and no-clear keep the progress notice from being swiped away; it goes away
			// only through hideNotification or cancelAll.
			mNotificationProgress.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;

			mNotificationProgress.contentIntent = mPendingIntent;

			mNotificationProgress.contentView.setProgressBar(R.id.service_progress, 100, 0, false);
			mNotificationProgress.contentView.setTextViewText(R.id.service_procent, "0%");

			mNotificationManager.notify(NOTIFICATION_ID_PROGRESS, mNotificationProgress);

			break;
		case 2: // error
			icon = R.drawable.icon_notification;
			status = getString(R.string.sync_problem);
			when = System.currentTimeMillis();

			mNotificationError = new Notification(icon, status, when);

			mNotificationError.setLatestEventInfo(getBaseContext(), getString(R.string.sync_con_error),
					getString(R.string.sync_error_message), mPendingIntent);

			// Auto-cancel removes the notice when the user taps it, which opens the Expensoor
			// activity through mPendingIntent.
			mNotificationError.flags = Notification.FLAG_AUTO_CANCEL;

			mNotificationManager.notify(NOTIFICATION_ID_ERROR, mNotificationError);

			break;
		case 3: // complete
			icon = R.drawable.icon_notification;
			status = getString(R.string.sync_success);
			when = System.currentTimeMillis();

			// The completion notice reuses the error field and is posted under the error id, so it
			// replaces a pending error notice rather than showing beside it.
			mNotificationError = new Notification(icon, status, when);
			mNotificationError.setLatestEventInfo(getBaseContext(), getString(R.string.sync_success),
					getString(R.string.sync_suc_message), mPendingIntent);
			mNotificationError.flags = Notification.FLAG_AUTO_CANCEL;

			mNotificationManager.notify(NOTIFICATION_ID_ERROR, mNotificationError);
			break;
		default:
			break;
		}

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Low memory is handled like a failed sync: the progress notice gives way to the error
		// notice and the service stops.
		hideNotification(NOTIFICATION_ID_PROGRESS);
		showNotification(NOTIFICATION_ID_ERROR);
		stopSelf();

	}

	private void hideNotification(Integer id) {
		mNotificationManager.cancel(id);

	}

}
