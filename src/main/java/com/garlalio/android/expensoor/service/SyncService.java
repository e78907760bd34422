package com.garlalio.android.expensoor.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.garlalio.android.expensoor.Expensoor;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.util.Decimal;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.SyncHelper;

import java.math.BigDecimal;

/**
 * Runs one sync as soon as the service is created, then stops itself when the sync completes or
 * fails.
 */
public class SyncService extends Service {

	/** Notification manager used to show progress bar in notification bar */
	private NotificationManager mNotificationManager;
	
	/** Notification layout used as progress bar */
	private Notification mNotificationProgress;

	/**
	 * Types of notifications that can be posted
	 */
	private enum NotificationType {

		/** Progress notification posted when data is being exchanged */
		PROGRESS,

		/** Error notification posted when error occurs while exchanging data */
		ERROR,

		/** Completed notification posted when data is successfully updated */
		COMPLETE,
	}

	@Override
	public IBinder onBind(final Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		// onCreate runs on the main thread, so the sync runs on its own thread.
		Thread thread = new Thread (new Runnable() {
			public void run() {
				
				// Show progress notification
				showNotification(NotificationType.PROGRESS);
				
				Account activeAccount = Account.getActive(SyncService.this);

				// The second argument is true only when the active account has never synced.
				SyncHelper sh = new SyncHelper(SyncService.this, !activeAccount.hasEverSynced());
				sh.setOnSyncCompleted(new SyncHelper.OnSyncCompleted() {
					public void onSyncCompleted() {
						Log.i("Sync service - sync successfully completed.");
						
						// Every notification here uses id 1, so this cancels the progress notice
						// before the completion notice is posted.
						hideNotification();
						
						showNotification(NotificationType.COMPLETE);
						
                    	SyncService.this.stopSelf();
						
					}
				});
				sh.setOnSyncProgressChanged(new SyncHelper.OnSyncProgressChanged() {
					public void onProgressChanged(int value) {
						Log.i("Sync service - progress changed to " + String.valueOf(value));
						if(Expensoor.isSystemNotificationsAvailable())
						{
							// Progress is reported on a scale of 0 to 30. A value of 15 gives 15 /
							// 30 * 100 = 50%, and intValue drops any fraction.
							int max = 30;
							
							// Calculate percentage of progress (value * 100 / max) using bigDecimal
							BigDecimal bd = Decimal.divide(new BigDecimal(value), new BigDecimal(max))
													.multiply(new BigDecimal(100));
							
							// Show percentage of progress in textview
							mNotificationProgress.contentView.setProgressBar(R.id.service_progress, 30, value, false);
							mNotificationProgress.contentView.setTextViewText(R.id.service_procent, String.valueOf(bd.intValue()) + "%");
							// Reusing id 1 updates the existing progress notification in place.
							mNotificationManager.notify(1, mNotificationProgress);
						}
					}
				});
				sh.setOnSyncFailed(new SyncHelper.OnSyncFailed() {
					public void onSyncFailed(Exception ex, SyncHelper.SyncError error) {
						Log.i("Sync service - sync failed: " + ex.getMessage());
						
						hideNotification();
						
						showNotification(NotificationType.ERROR);
						
                    	SyncService.this.stopSelf();
					}
				});
				sh.run();
			}
		});
        thread.start();

	}
	
	/**
	 * Method used to show notification to the user.
	 * @param notificationType Type of notification that will be shown
	 */
	private void showNotification(NotificationType notificationType){
		
		// Intent that will open application
		Intent notificationIntent = new Intent(this, Expensoor.class);
		// Start the activity in a new task
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Create PendingIntent to start new activity when user clicks on sync failed icon in notification bar
		PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		
		switch(notificationType) {
			
			case PROGRESS:
				// When system notifications are unavailable, mNotificationProgress stays null. The
				// progress callback checks the same flag before using it.
				if (Expensoor.isSystemNotificationsAvailable())
				{
					// Show progress in notification bar
					mNotificationProgress = new Notification(R.drawable.icon_notification, getString(R.string.sync_service_syncing), System.currentTimeMillis());
					mNotificationProgress.contentView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.service_content_layout);
					// Ongoing and no-clear, so the user cannot dismiss it while the sync runs.
					mNotificationProgress.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
					mNotificationProgress.contentIntent = mPendingIntent;
					// The bar starts at 0 of 100; progress updates then switch the maximum to 30.
					mNotificationProgress.contentView.setProgressBar(R.id.service_progress, 100, 0, false);
					mNotificationProgress.contentView.setTextViewText(R.id.service_procent, "0%");
					mNotificationManager.notify(1, mNotificationProgress);
				}
				break;
				
			// The error notice is posted whether or not system notifications are available.
			case ERROR:
				// Set notification
				Notification notificationFailed = new Notification(R.drawable.icon_notification, getString(R.string.sync_service_problem), System.currentTimeMillis());
				notificationFailed.setLatestEventInfo(this.getBaseContext(), getString(R.string.sync_service_con_error), getString(R.string.view_syncfail_bubbleText), mPendingIntent);
				// Removed when the user taps it.
				notificationFailed.flags = Notification.FLAG_AUTO_CANCEL;
				mNotificationManager.notify(1, notificationFailed);
				break;
				
			case COMPLETE:
				if (Expensoor.isSystemNotificationsAvailable())
				{
					// Show successfull sync in notification bar
					Notification notificationCompleted = new Notification(R.drawable.icon_notification, getString(R.string.sync_service_success), System.currentTimeMillis());
					notificationCompleted.setLatestEventInfo(this.getBaseContext(), getString(R.string.sync_service_success), getString(R.string.sync_service_suc_message), mPendingIntent);
					notificationCompleted.flags = Notification.FLAG_AUTO_CANCEL;
					mNotificationManager.notify(1, notificationCompleted);
				}
				break;
		}
		
	}
	
	@Override
	public void onLowMemory() {	
		// stopSelf does not interrupt the sync thread started in onCreate.
		super.onLowMemory();
		// Show error in notification
		showNotification(NotificationType.ERROR);

		// Stop service
   		SyncService.this.stopSelf();
	}
	
	private void hideNotification() {
		// Id 1 is shared by the progress, error and completion notifications.
		mNotificationManager.cancel(1);
	}

}
