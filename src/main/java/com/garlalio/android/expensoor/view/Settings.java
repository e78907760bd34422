/*
 * Runs the settings screen. It binds every view and listener once in onCreate, then onResume
 * refreshes the account, pro, currency, tags, security, sounds, sync and reminder state each time
 * the screen comes back from the child activities it opens. Sign-out is a chain: a network check,
 * then a reachability reply to signOutHandler, then the Sync activity for a result, then a logout
 * API request, and finally the screen finishes with a restart flag. Log sending shows a managed
 * progress dialog while CollectLogTask works in the background, and the running task is handed
 * across configuration changes so it survives rotation.
 */
package com.garlalio.android.expensoor.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.vending.billing.library.IabHelper;
import com.android.vending.billing.library.Purchase;
import com.garlalio.android.expensoor.Expensoor;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.api.ApiRequest;
import com.garlalio.android.expensoor.api.ApiResponse;
import com.garlalio.android.expensoor.api.request.LogoutRequest;
import com.garlalio.android.expensoor.component.Activity;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.ExpenseTag;
import com.garlalio.android.expensoor.util.AsyncTask;
import com.garlalio.android.expensoor.util.ConnectivityHelper;
import com.garlalio.android.expensoor.util.CustomMessageDialog;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.Preferences;
import com.garlalio.android.expensoor.util.PurchaseHelper;
import com.garlalio.android.expensoor.util.SimpleDate;
import com.garlalio.android.expensoor.view.control.CustomSpinner;
import com.garlalio.android.expensoor.view.control.CustomSpinnerButton;
import com.garlalio.android.expensoor.view.control.CustomSpinnerRadioList;
import com.garlalio.android.expensoor.view.control.OnOffToggleButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that displays App settings.
 */
public class Settings extends Activity {
	/**
	 * Extra key set to true on the result Intent once logout completes, whether or not the logout
	 * API request succeeded.
	 */
	public static final String INTENT_RESTART = "restartApp";

	protected TextView emailView;
	protected Button buttonSignOut, buttonSigninRegister;
	protected ImageView imagePro;

	private Button rate_btn;
	private Button visit_telbelia_btn;
	private Button twitter_btn;
	private Button facebook_btn;
	private Button goProButton;
	private Button buttonSendLog;
	private Button buttonSendPaymentConfirmation;

	private OnOffToggleButton security;
	private OnOffToggleButton sounds;

	protected Button editTags;
	/**
	 * Original text colors of the tags button, captured before onResume may switch it to dark
	 * gray, so a later non-zero tag count can restore them.
	 */
	private ColorStateList editTagsTextColors;
	private RelativeLayout layoutSendPaymentConfirmation;

	private TextView versionName;

	protected LinearLayout optionsBar;

	protected CustomSpinnerButton currencyPicker;

	protected ScrollView scrollView;

	/**
	 * Its selected index is stored directly as the account's sync_type, and onResume reads that
	 * value back.
	 */
	protected CustomSpinnerRadioList syncNetworkSettingsDropdown;
	private CustomSpinner reminderSpinner;

	private static final int INTENT_REQUEST_CODE_SYNC = 0;
	/**
	 * The same id is used by CollectLogTask to dismiss the dialog, so both must agree.
	 */
	private static final int DIALOG_ID_CREATE_LOG = 1;

	private Account account;
	private ProgressDialog progressLogoutDialog;
	/**
	 * Shared by sendLog, the dialog's cancel listener and onRetainNonConfigurationInstance; it
	 * holds the most recently started log task.
	 */
	private AsyncTask<Boolean, Void, String[]> createLogAsyncTask = null;

	private IabHelper iabHelper = null;
	private boolean isSubscriptionSupported = false;

	// List of Purchases made by user
	private List<Purchase> purchases = new ArrayList<Purchase>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Cached only for the sync dropdown listener to update; other code calls Account.getActive
		// again each time it needs the account.
		account = Account.getActive(this);

		initializeComponents();

		// If the package info lookup throws, the label is shown without a version suffix.
		try {
			String packetName = this.getPackageName();
			versionName.setText("Telbelia Finance " + getPackageManager().getPackageInfo(packetName, 0).versionName);
		} catch (Exception e) {
			versionName.setText("Telbelia Finance");
		}

		String[] saveToCloudValues;
		saveToCloudValues = getResources().getStringArray(R.array.saveToCloud_items);
		syncNetworkSettingsDropdown.setValues(getString(R.string.view_settings_whenToSave), saveToCloudValues, 2);

		// Get CollectLog task if it exists
		createLogAsyncTask = (CollectLogTask) getLastNonConfigurationInstance();
		
		// The retained object can only be the task returned by onRetainNonConfigurationInstance,
		// so the cast holds. Reattaching it lets onPostExecute reach this new instance.
		if (createLogAsyncTask != null) {
			((CollectLogTask) createLogAsyncTask).setActivity(this);
		}
		
		if (createLogAsyncTask != null) {
			// Re-shows the progress dialog after rotation only while the task has not finished.
			if (!createLogAsyncTask.getStatus().equals(android.os.AsyncTask.Status.FINISHED))
				showDialog(DIALOG_ID_CREATE_LOG);
		}
	}

	@Override
	protected void onResume() {
		// Runs after each return from the passcode, tags, currency and reminder screens, so every
		// value below is re-read instead of cached.
		super.onResume();

		// Initialize email
		if (Account.getActive(this).isRegistered()) {
			emailView.setText(Account.getActive(this).email);
			buttonSigninRegister.setVisibility(View.GONE);
		} else {
			emailView.setText("Not logged in");
			buttonSignOut.setVisibility(View.GONE);
			buttonSigninRegister.setVisibility(View.VISIBLE);
		}

		if (Account.getActive(getApplicationContext()).isPro()) {
			imagePro.setImageResource(R.drawable.sign_pro);
			goProButton.setText(R.string.view_settings_button_extendpro);
		} else {
			imagePro.setImageResource(R.drawable.sign_no_pro);
			goProButton.setText(R.string.view_settings_button_gopro);
		}

		currencyPicker.setValueFieldText(Account.getActive(this).currency_default);

		// Updates number of tags and disables tags button if there isn't any
		// tags.
		int tagsCount = ExpenseTag.getInstance(getApplicationContext()).getUsedTagsCount();

		// With no used tags the button reads, for example, "Edit tags (0)" and is disabled; with 3
		// tags it reads "(3)" and gets its original colors back.
		if (tagsCount == 0) {
			editTags.setEnabled(false);
			editTags.setTextColor(getResources().getColor(R.color.dark_gray));
			editTags.setText(getString(R.string.view_settings_button_editTags) + " (0)");
		} else {
			editTags.setEnabled(true);
			editTags.setTextColor(editTagsTextColors);
			editTags.setText(getString(R.string.view_settings_button_editTags) + " (" + tagsCount + ")");
		}

		// The toggle reflects whether a PIN is stored: an empty pin shows off, and any non-empty
		// pin shows on.
		security.setChecked(Account.getActive(this).pin.length() > 0);
		sounds.setChecked(Preferences.getInstance(this).getBoolean("Telbelia_pref_sounds"));

		syncNetworkSettingsDropdown.setSelectedIndex(Account.getActive(this).sync_type);

		// When the reminder is off, getTime receives the off label as a fallback, and that text is
		// shown without the daily-at wrapper.
		String time = ReminderSettings.getTime(this, Preferences.getInstance(this).getReminderHour(),
				Preferences.getInstance(this).getReminderMinute(), Preferences.getInstance(this).getReminderState(),
				true, getString(R.string.view_reminder_off));

		reminderSpinner.setValueFieldText(
				Preferences.getInstance(this).getReminderState() ? getString(R.string.view_reminder_daily_at, time)
						: time);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the sync result started during sign-out is handled here.
		switch (requestCode) {
		// SYNC on logout
		case INTENT_REQUEST_CODE_SYNC:
			// Result code 0 from Sync is taken as success and continues to the logout request. Any
			// other code shows the sync-failed error, and the user stays signed in.
			if (resultCode == 0) { // success
				LogoutRequest logoutRequest = new LogoutRequest(this);
				logoutRequest.getAsync(new ApiRequest.OnRequestFinishListener() {
					@Override
					public void onRequestFinish(ApiResponse response) {
						// Any exception from dismissing is swallowed so the result and finish
						// below still run.
						try {
							progressLogoutDialog.dismiss();
						} catch (Exception e) {
						}
						
						// A failed or missing response is only logged; the screen still finishes
						// with the restart flag.
						if (response == null || response.isError()) {
							Log.w("Settings - logout - logout API request failed.");
						}
						Settings.this.setResult(RESULT_OK, new Intent().putExtra(INTENT_RESTART, true));
						Settings.this.finish();
					}
				});
			} else {
				// Sync failed
				CustomMessageDialog.ShowError(this, getString(R.string.logout_error_sync_failed),
						getString(R.string.logout_error_sync_failed_description));
			}
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with onActivityStart in onStart so the analytics session brackets the visible
		// lifetime.
		GoogleAnalyticsHelper.onActivityStop(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalyticsHelper.onActivityStart(this);
		GoogleAnalyticsHelper.trackView(this, "/settings");
	}
	
	@Override
	public Object onRetainNonConfigurationInstance() {
		if (createLogAsyncTask != null)
			((CollectLogTask) createLogAsyncTask).setActivity(null);
	    return createLogAsyncTask;
	}

	/**
	 * Records an analytics event, then opens the page in whatever app handles VIEW for that URI.
	 */
	private View.OnClickListener facebook = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			GoogleAnalyticsHelper.trackEvent(Settings.this, "Button",
					"Facebook");
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://www.facebook.com/pages/example"));
			startActivity(browserIntent);
		}
	};

	private View.OnClickListener twitter = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			GoogleAnalyticsHelper
					.trackEvent(Settings.this, "Button", "Twitter");
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.twitter.com/example"));
			startActivity(browserIntent);
		}
	};

	/**
	 * setContentView must come first because every lookup below depends on it, and this whole
	 * method must run before onResume uses these fields.
	 */
	private void initializeComponents() {
		setContentView(R.layout.view_settings);

		optionsBar = (LinearLayout) findViewById(R.id.options_bar);

		emailView = (TextView) findViewById(R.id.email);

		versionName = (TextView) findViewById(R.id.text5);

		syncNetworkSettingsDropdown = (CustomSpinnerRadioList) findViewById(R.id.sync_type);

		currencyPicker = (CustomSpinnerButton) findViewById(R.id.currency_picker);

		editTags = (Button) findViewById(R.id.button_edit_tags);
		// Read here, before onResume can change the color, so the layout's own colors are kept.
		editTagsTextColors = editTags.getTextColors();
		security = (OnOffToggleButton) findViewById(R.id.checkbox_passcodeLock);
		sounds = (OnOffToggleButton) findViewById(R.id.checkbox_sounds);
		imagePro = (ImageView) findViewById(R.id.image_pro);

		buttonSigninRegister = (Button) findViewById(R.id.button_signin_or_register);
		buttonSignOut = (Button) findViewById(R.id.button_sign_out);

		scrollView = (ScrollView) findViewById(R.id.settings_scrollview);
		
		reminderSpinner = (CustomSpinner) findViewById(R.id.reminder);
		reminderSpinner.setOnTouchActionUpListener(reminderSpinnerOnTouchActionUpListener);

		goProButton = (Button) findViewById(R.id.button_go_pro);

		rate_btn = (Button) findViewById(R.id.rate_on_market);
		facebook_btn = (Button) findViewById(R.id.facebook);
		twitter_btn = (Button) findViewById(R.id.twitter);
		visit_telbelia_btn = (Button) findViewById(R.id.telbelia_com);

		buttonSendLog = (Button) findViewById(R.id.send_log);
		buttonSendPaymentConfirmation = (Button) findViewById(R.id.button_send_payment_confirmation);
		layoutSendPaymentConfirmation = (RelativeLayout) findViewById(R.id.layout_send_payment_confirmation);

		buttonSigninRegister.setOnClickListener(buttonSignInRegisterOnClickListener);
		syncNetworkSettingsDropdown.setOnIndexChangedListener(syncNetworkSettingsDropdownOnIndexChangedListener);
		editTags.setOnClickListener(editTagsOnClickListener);
		buttonSignOut.setOnClickListener(buttonSignOutOnClickListener);
		rate_btn.setOnClickListener(rateOnGooglePlayOnClickListener);
		facebook_btn.setOnClickListener(facebook);
		twitter_btn.setOnClickListener(twitter);
		visit_telbelia_btn.setOnClickListener(visitTelbeliaOnClickListener);
		buttonSendLog.setOnClickListener(buttonSendLogOnClickListener);
		buttonSendLog.setOnLongClickListener(buttonSendLogOnLongClickListener);
		security.addOnClickListener(securityOnClickListener);
		sounds.addOnClickListener(soundsOnClickListener);
		buttonSendPaymentConfirmation.setOnClickListener(buttonSendPaymentConfirmationOnClickListener);

		imagePro.setOnClickListener(imageProOnClickListener);
		goProButton.setOnClickListener(goProButtonOnClickListener);

		currencyPicker.setOnTouchActionUpListener(currencyPickerOnTouchActionUpListener);

		// Uses a platform-specific label for the rate button, and hides the button entirely where
		// rating is unavailable.
		if (Expensoor.isBlackBerry()) {
			rate_btn.setText(R.string.view_settings_button_rate_blackberry_world);
		}

		if (!Expensoor.isRatingAvailable()) {
			rate_btn.setVisibility(View.GONE);
		}

		handleSections();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		final Dialog dialog;
	    switch (id) {
	    case DIALOG_ID_CREATE_LOG:
	        dialog = new ProgressDialog(this);
	        ((ProgressDialog) dialog).setTitle(getString(R.string.dialog_title_please_wait));
	        ((ProgressDialog) dialog).setMessage(getString(R.string.create_log_dialog_message));
	        ((ProgressDialog) dialog).setButton(getString(R.string.button_cancel),
	        		new DialogInterface.OnClickListener() {
	                      public void onClick(DialogInterface dialog, int id) {
	                          // Cancelling the dialog fires the cancel listener below, so the
	                          // button and the back key stop the task the same way.
	                          dialog.cancel();
	                      }
	            });
	        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
	            public void onCancel(DialogInterface dialog) {
	            	if (createLogAsyncTask != null) {
	            		// Only a task that has not finished is interrupted; a finished one has
	            		// already delivered its result.
	            		if (!createLogAsyncTask.getStatus().equals(android.os.AsyncTask.Status.FINISHED))
	            			createLogAsyncTask.cancel(true);
	            	}
	            } 
	        });
	        break;
	    default:
	        dialog = null;
	    }
	    return dialog;
	}

	// Sign out button
	private View.OnClickListener buttonSignOutOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			GoogleAnalyticsHelper.trackEvent(Settings.this, "Button", "Logout");

			// check network state
			if (ConnectivityHelper.isNetworkAvailable(Settings.this)) {
				// The indeterminate dialog stays up until signOutHandler receives the reachability
				// reply.
				progressLogoutDialog = ProgressDialog.show(Settings.this, "",
						getString(R.string.progress_dialog_connecting), true);
				progressLogoutDialog.show();
				// The result comes back asynchronously as a Message to signOutHandler.
				ConnectivityHelper.isTelbeliaAvailable(signOutHandler);
			} else {
				CustomMessageDialog.ShowError(Settings.this,
						getString(R.string.logout_error_no_internet_connection),
						getString(R.string.logout_error_no_internet_connection_message));
			}
		}
	};

	private Handler signOutHandler = new Handler() {
		public void handleMessage(Message msg) {
			// If user is connected
			if (msg.what == 1) {
				Log.i("Settings - sign out handler - user is connected.");

				Intent intent = new Intent(Settings.this, Sync.class);
				// Sync reports back through onActivityResult under INTENT_REQUEST_CODE_SYNC, where
				// the logout request continues.
				startActivityForResult(intent, INTENT_REQUEST_CODE_SYNC);

				progressLogoutDialog.dismiss();
			}

			// If user's network is not connected
			else {
				Log.i("Settings - sign out handler - user is not connected and cannot be signed out.");

				progressLogoutDialog.dismiss();
				CustomMessageDialog.ShowError(Settings.this,
						getString(R.string.logout_error_no_internet_connection),
						"You must be connected to the internet on order to log out.");
			}
		};
	};

	// Sign in and register button
	private View.OnClickListener buttonSignInRegisterOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Settings.this, Welcome.class);
	    	startActivity(intent);
			// Finishing means back from the welcome screen does not return to these settings.
			finish();
		}
	};

	// Rate on AppStore button
	private View.OnClickListener rateOnGooglePlayOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			GoogleAnalyticsHelper.trackEvent(Settings.this, "Button",
					"AppStore");
			startActivity(createRateIntent());
		}
	};

	// Open the website in a web browser
	private View.OnClickListener visitTelbeliaOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://www.app.example/"));
			startActivity(browserIntent);
		}
	};

	// Collects the log (and optionally a copy of the database) and offers to send it
	private static class CollectLogTask extends AsyncTask<Boolean, Void, String[]> {

		public static final String LOG_DB_FILE_NAME = "telbelia_db.db";
		
		/**
		 * Background work uses the application context, which does not change when the activity is
		 * replaced.
		 */
		private final Context appContext;

		public CollectLogTask(android.app.Activity activity) {
			super(activity);
			appContext = activity.getApplicationContext();
		}

		@Override
		protected String[] doInBackground(Boolean... withDatabaseDB) {
			String cachedDbFilePath = "";

			Boolean withDb = withDatabaseDB[0];
			// Copy current database to cache
			if (true == withDb) {
				try {
					File dbFile = appContext.getDatabasePath("telbelia.db");

					// Copies database to cache directory
					File file = new File(appContext.getCacheDir() + File.separator + LOG_DB_FILE_NAME);
					// If the file already exists, createNewFile does nothing, and the output
					// stream below truncates it anyway.
					file.createNewFile();
					
					InputStream in = new FileInputStream(dbFile);
					try {
						OutputStream out = new FileOutputStream(file);
						try {
							byte[] buf = new byte[1024];
							int len;
							while ((len = in.read(buf)) > 0) {
								out.write(buf, 0, len);
							}
						} finally {
							out.close();
						}
					} finally {
						in.close();
					}
					
					// Set only after a completed copy. Any exception above leaves the path empty,
					// and the log is then sent without an attachment.
					cachedDbFilePath = dbFile.getAbsolutePath();
				} catch (Exception e) { }
			}

			// Read log from file
			return new String[] { Log.readLog(appContext), cachedDbFilePath };
		}

		@Override
		protected void onPostExecute(String[] result) {
			if (result != null) {
				String log = result[0];
				Intent it = new Intent(Intent.ACTION_SEND);
				it.putExtra(Intent.EXTRA_SUBJECT, "Telbelia Finance Android log from " + Account.getActive(getActivity()).email);
				it.putExtra(Intent.EXTRA_EMAIL, new String[] { "android@app.example" });
				it.setType("text/plain");
				it.putExtra(Intent.EXTRA_TEXT, log);

				// A non-empty path adds the cached copy as a stream through the content provider
				// URI named after LOG_DB_FILE_NAME.
				if (!result[1].equals("")) {
					it.putExtra(Intent.EXTRA_STREAM, 
							Uri.parse("content://com.garlalio.android.expensoor.cachedLogFileProvider/" + LOG_DB_FILE_NAME));
				}
				
				// The progress dialog is dismissed before the chooser opens, so it does not stay
				// above the send choice.
				getActivity().dismissDialog(DIALOG_ID_CREATE_LOG);
				getActivity().startActivity(Intent.createChooser(it, getActivity().getString(R.string.send_log_select_method_to_send_the_log)));
			} else {
				getActivity().dismissDialog(DIALOG_ID_CREATE_LOG);
			}
		}
	}
	
	// Send log button; a long click also attaches the database
	private View.OnClickListener buttonSendLogOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			sendLog(false);
		}
	};
	
	/**
	 * Returning true consumes the long press, so the plain click listener does not also start a
	 * log without the database.
	 */
	private View.OnLongClickListener buttonSendLogOnLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			sendLog(true);
			return true;
		}
	};
	
	private void sendLog(boolean withDB) {
		// The dialog is shown before the task exists, so the cancel listener sees the new task
		// once the field is assigned.
		showDialog(DIALOG_ID_CREATE_LOG);
		createLogAsyncTask = new CollectLogTask(this);
		createLogAsyncTask.execute(withDB);
	}

	// Security
	private View.OnClickListener securityOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Passes the negation of the toggle's checked state. onResume later resets the toggle
			// from whether a PIN exists, so what it shows follows the account rather than the tap.
			startActivity(SetPassCode.createIntent(Settings.this,
					!security.isChecked()));
		}
	};

	// Sounds
	private View.OnClickListener soundsOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Flips the stored flag by writing the negation of its current value, regardless of
			// what the toggle itself displays.
			Preferences.getInstance(Settings.this).putAndSave("Telbelia_pref_sounds",
					!Preferences.getInstance(Settings.this).getBoolean("Telbelia_pref_sounds"));
		}
	};

	// Go to Pro version
	private View.OnClickListener goProButtonOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			startActivity(new Intent(Settings.this, UpgradeToPro.class));
		}
	};

	// Show pro expiration dialog
	private View.OnClickListener imageProOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Pro users see their pro expiry date; everyone else gets the offer to become pro.
			if (Account.getActive(Settings.this).isPro()) {
				String message = getString(R.string.settings_you_are_pro_until);

				// The date comes from the account's pro field and is formatted by SimpleDate's
				// getDateString.
				SimpleDate proDate = new SimpleDate(Account.getActive(Settings.this).pro);

				message += " " + proDate.getDateString();
				CustomMessageDialog.ShowError(Settings.this,
						getString(R.string.settings_you_are_pro_until_title), message);
			} else {
				CustomMessageDialog.showNotPro(Settings.this,
						getString(R.string.messagebox_youwanttobepro),
						getString(R.string.button_no));
			}
		}
	};

	/**
	 * Handles functionality of sections: toggling them around and showing right
	 * sections on startup.
	 */
	private void handleSections() {

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		RelativeLayout generalClosed = (RelativeLayout) findViewById(R.id.hidden_general);
		RelativeLayout generalOpened = (RelativeLayout) findViewById(R.id.shown_general);

		RelativeLayout syncNetworkSettingsClosed = (RelativeLayout) findViewById(R.id.hidden_saving);
		RelativeLayout syncNetworkSettingsOpened = (RelativeLayout) findViewById(R.id.shown_saving);

		RelativeLayout aboutClosed = (RelativeLayout) findViewById(R.id.hidden_about);
		RelativeLayout aboutOpened = (RelativeLayout) findViewById(R.id.shown_about);

		// Each row pairs a collapsed header at index 0 with its expanded content at index 1.
		final RelativeLayout[][] layouts = {
				{ generalClosed, generalOpened },
				{ syncNetworkSettingsClosed, syncNetworkSettingsOpened }, 
				{ aboutClosed, aboutOpened } };

		for (final RelativeLayout[] layoutPair : layouts) {
			// Works as an accordion: tapping a collapsed header opens that section and collapses
			// all the others. For example, opening About while General is open turns General back
			// into its header.
			layoutPair[0].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					for (int i = 0; i < layouts.length; i++) {
						final RelativeLayout[] layoutPair = layouts[i];

						if (!layoutPair[0].equals(v)) {
							layoutPair[0].setVisibility(View.VISIBLE);
							layoutPair[1].setVisibility(View.GONE);
						} else {
							layoutPair[0].setVisibility(View.GONE);
							layoutPair[1].setVisibility(View.VISIBLE);

							// scroll to the opened section once the layout
							// has been updated
							scrollView.post(new Runnable() {

								@Override
								public void run() {
									scrollView.smoothScrollTo(0,
											layoutPair[1].getTop());
								}
							});
						}
					}
				}

			});

			// Tapping an open section collapses only that section and leaves the others as they
			// are.
			layoutPair[1].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					for (int i = 0; i < layouts.length; i++) {
						final RelativeLayout[] layoutPair = layouts[i];

						if (layoutPair[1].equals(v)) {
							layoutPair[0].setVisibility(View.VISIBLE);
							layoutPair[1].setVisibility(View.GONE);
						}
					}
				}
			});
		}

	}

	private View.OnClickListener editTagsOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			startActivity(new Intent(Settings.this, EditTags.class));
		}
	};

	private CustomSpinner.OnTouchActionUpListener currencyPickerOnTouchActionUpListener = new CustomSpinner.OnTouchActionUpListener() {
		@Override
		public boolean onTouchUp(View view) {
			Intent intent = new Intent(Settings.this, CurrencySettings.class);
			startActivity(intent);
			return true;
		}
	};

	private CustomSpinner.OnTouchActionUpListener reminderSpinnerOnTouchActionUpListener = new CustomSpinner.OnTouchActionUpListener() {
		@Override
		public boolean onTouchUp(View view) {
			Intent intent = new Intent(Settings.this, ReminderSettings.class);
			startActivity(intent);
			return true;
		}
	};

	private CustomSpinnerRadioList.OnIndexChangedListener syncNetworkSettingsDropdownOnIndexChangedListener = new CustomSpinnerRadioList.OnIndexChangedListener() {
		@Override
		public void onIndexChanged(int index) {
			try {
				// The choice is saved as soon as it changes. On failure the error is only logged
				// and the dropdown is not reverted.
				account.sync_type = index;
				account.update();
			} catch (Exception e) {
				Log.e("Error saving sync settings: " + e.getMessage());
			}
		}
	};
	
	private final View.OnClickListener buttonSendPaymentConfirmationOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// With an empty list, tapping does nothing.
			if (purchases.size() > 0) {
				PurchaseHelper purchaseHelper = new PurchaseHelper(Settings.this);
				for (int i=0; i<purchases.size(); i++) {
					Purchase p = purchases.get(i);
					// Each purchase is queued with its SKU, original JSON and signature.
					purchaseHelper.queuePaymentApiRequest(p.getSku(), p.getOriginalJson(), p.getSignature());
				}
				
				Intent intent = new Intent(Settings.this, UpgradeToPro.class);
				// Tells UpgradeToPro to skip its email dialog; this screen then finishes.
				intent.putExtra("skip_email_dialog", true);
				startActivity(intent);
				finish();
			}
		}
	};

	/**
	 * Plain Intent for opening this screen from elsewhere.
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, Settings.class);
	}

	public static Intent createRateIntent() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A market URI for this package, so the store app opens the app's listing.
		intent.setData(Uri.parse("market://details?id=com.garlalio.android.expensoor"));
		return intent;
	}

}
