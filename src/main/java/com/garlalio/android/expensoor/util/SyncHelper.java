/*
 * Synchronises the active account's settings, currencies and records with the server in three
 * phases, each in its own database transaction. The settings phase sends account and device
 * settings and applies what comes back. The upload phase sends every unsynced tag, repeat,
 * expense, income and budget. The download phase inserts, updates or deletes local records to
 * match the server. A static field holds the running helper so screens can detect a sync in
 * progress, and registered callbacks report progress, success, failure and the end of each run.
 */
package com.garlalio.android.expensoor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garlalio.android.expensoor.api.ApiRequest;
import com.garlalio.android.expensoor.api.ApiResponse;
import com.garlalio.android.expensoor.api.request.CurrencyListRequest;
import com.garlalio.android.expensoor.api.request.DataRequest;
import com.garlalio.android.expensoor.api.request.ExchangeRatesRequest;
import com.garlalio.android.expensoor.api.request.SettingsRequest;
import com.garlalio.android.expensoor.api.response.CurrencyListResponse;
import com.garlalio.android.expensoor.api.response.ExchangeRatesResponse;
import com.garlalio.android.expensoor.api.response.SettingsResponse;
import com.garlalio.android.expensoor.component.ActivitySettings;
import com.garlalio.android.expensoor.db.DbAdapter;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Budget;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.model.Entry;
import com.garlalio.android.expensoor.model.Expense;
import com.garlalio.android.expensoor.model.ExpenseTag;
import com.garlalio.android.expensoor.model.Income;
import com.garlalio.android.expensoor.model.IncomeTag;
import com.garlalio.android.expensoor.db.Model;
import com.garlalio.android.expensoor.model.Repeat;
import com.garlalio.android.expensoor.model.Storable;
import com.garlalio.android.expensoor.model.SyncException;
import com.garlalio.android.expensoor.model.SyncModel;
import com.garlalio.android.expensoor.model.Timespan;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.model.syncdatagenerator.DataGenerator;
import com.garlalio.android.expensoor.model.syncdatagenerator.DataGeneratorException;
import com.garlalio.android.expensoor.model.syncdatagenerator.DataGeneratorFactory;
import com.garlalio.android.expensoor.service.SyncService;
import com.garlalio.android.expensoor.view.InitialSelectCurrency;
import com.garlalio.android.expensoor.view.Sync;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncHelper implements Runnable {

	/**
	 * Set only while start() is running a sync and cleared afterwards; isSyncing() and
	 * getCurrentSyncHelper() read it.
	 */
	private static SyncHelper instance = null;
	private Context context;

	private OnSyncCompleted onSyncCompleted = null;
	private OnSyncProgressChanged onSyncProgressChanged = null;
	private OnSyncFailed onSyncFailed = null;
	/**
	 * Fired after both successful and failed runs, after onSyncCompleted or onSyncFailed, so a
	 * listener here sees the end of every sync that reaches one of the catch blocks or the success
	 * path.
	 */
	private OnSyncCompleted onSyncFinished = null;

	/**
	 * Reset to 0 when each sync starts and raised by 10 per finished phase, so a successful run
	 * reports 10, 20 and 30.
	 */
	private int syncProgress = 0;
	/**
	 * When true, the settings request asks the server for an initial sync; cleared once the upload
	 * phase succeeds.
	 */
	private boolean initialSync = false;

	public SyncHelper(Context context, boolean initialSync) {
		super();
		this.context = context;
		// A stored force flag also turns on initial sync; the flag is reset to false only after a
		// fully successful download phase.
		this.initialSync = initialSync || Preferences.getInstance(context).getBoolean("Telbelia_pref_force_initial_sync");
	}

	/**
	 * Reopens the sync screen when an activity resumes while a sync is still running.
	 */
	public static void checkShowSyncViewOnResume(Activity activity) {
		if (isSyncing()) {
			Bundle extraData = new Bundle();
			// The intent carries dontStartSync=true because a sync is already under way.
			extraData.putBoolean("dontStartSync", true);

			Intent intent = Sync.createIntent(activity, false, extraData);

			activity.startActivity(intent);
		}
	}

	public static abstract class OnSyncCompleted {
		public abstract void onSyncCompleted();
	}

	public static abstract class OnSyncFailed {
		public abstract void onSyncFailed(Exception exception, SyncError error);
	}

	public static abstract class OnSyncProgressChanged {
		public abstract void onProgressChanged(int progress);
	}

	/**
	 * Carries the SyncError that processResponse derived from a server error, so sync() can pass
	 * it to onSyncFailed.
	 */
	private class ResponseErrorException extends Exception {
		private static final long serialVersionUID = 8640011320573398813L;

		private SyncError syncError;

		public ResponseErrorException(SyncError syncError) {
			this.syncError = syncError;
		}

		public SyncError getError() {
			return syncError;
		}
	}

	/**
	 * Within this class, only DEVICE_DISABLED and UNKNOWN are ever passed to onSyncFailed.
	 */
	public enum SyncError {
		NO_INTERNET_CONNECTION, TELBELIA_SERVICE_DOWN, DEVICE_DISABLED, UNKNOWN;
	}

	public void setOnSyncCompleted(OnSyncCompleted onSyncCompleted) {
		this.onSyncCompleted = onSyncCompleted;
	}

	public void setOnSyncFinished(OnSyncCompleted onSyncFinished) {
		this.onSyncFinished = onSyncFinished;
	}

	public void setOnSyncFailed(OnSyncFailed onSyncFailed) {
		this.onSyncFailed = onSyncFailed;
	}

	public void setOnSyncProgressChanged(OnSyncProgressChanged onSyncProgressChanged) {
		this.onSyncProgressChanged = onSyncProgressChanged;
	}

	/**
	 * Each call adds 10 to the progress and notifies the listener if one is set.
	 */
	private void updateProgress() {
		syncProgress += 10;
		if (onSyncProgressChanged != null) {
			onSyncProgressChanged.onProgressChanged(syncProgress);
		}
	}

	@Override
	public void run() {
		SyncHelper.start(this);
	}

	/**
	 * Static and synchronized, so only one sync runs at a time across all SyncHelper instances; a
	 * second caller blocks until the first finishes.
	 */
	private synchronized static void start(SyncHelper instance) {
		SyncHelper.instance = instance;
		instance.sync();
		// sync() catches every Exception itself, so this reset runs after both successful and
		// failed syncs.
		SyncHelper.instance = null;
	}

	public static boolean isSyncing() {
		return (instance != null);
	}

	public static SyncHelper getCurrentSyncHelper() {
		return instance;
	}

	/**
	 * Runs the settings, upload and download phases in order. Any failure in a phase jumps to the
	 * catch blocks, which end the open transaction and report the error.
	 */
	private void sync() {
		SyncError syncError = null;
		syncProgress = 0;
		try {
			Account account = Account.getActive(context).getActive();

			// Refreshes the account data before the settings request, and again at the end of a
			// successful sync.
			account.updateAccountData(context, null, 0, false);

			account = Account.getActive(context);

			// Settings phase: the account, currency and exchange-rate changes from the server are
			// applied inside this transaction.
			DbAdapter.beginTransaction(context);

			long startSyncTime = Calendar.getInstance().getTimeInMillis();

			// init settings request
			Log.i("Sync - send/get settings");
			// The request sends default and active currency with their modification dates, time
			// zone, locale, the initial-sync flag, app version, device brand and model, and OS
			// release.
			ApiRequest request = new SettingsRequest(context);

			((SettingsRequest) request).setCurrency(account.currency_default, account.getMainCurrencyDateModified());
			((SettingsRequest) request).setActiveCurrency(account.currency_active, account.currency_rate, account
					.getActiveCurrencyDateModified());
			((SettingsRequest) request).setTimezone(Calendar.getInstance().getTimeZone().getID());
			((SettingsRequest) request).setLocale(String.valueOf(Locale.getDefault()));
			((SettingsRequest) request).setInitialSync(initialSync);

			((SettingsRequest) request).setVersion(InitialSelectCurrency.getVersionName(context, this.getClass()));
			((SettingsRequest) request).setModel(Build.BRAND + " " + Build.MODEL);
			((SettingsRequest) request).setOs(Build.VERSION.RELEASE);

			// The financial month start day is sent with its modification date, which lets the two
			// sides compare how recent the value is.
			Timespan timespan = new Timespan(context);
			((SettingsRequest) request).setStartDay(timespan.getFinancialMonthStartDay(), timespan
					.getFinancialMonthStartDayDateModified());

			Log.i("Sync - sending settings");
			SettingsResponse settingsResponse = (SettingsResponse) request.set();
			Log.i("Sync - settings received.");

			// Throws ResponseErrorException if the server returned an error, which skips every
			// later phase.
			JSONObject jsonResponse = processResponse(settingsResponse);

			if (jsonResponse.has("pro")) {
				account.pro = jsonResponse.getLong("pro");
			}

			if (jsonResponse.has("email")) {
				account.email = jsonResponse.getString("email");
			}

			if (jsonResponse.has("duc")) {
				account.duc = SHA1.hash(jsonResponse.getString("duc"));
				Log.i("Synced DUC.");
			}

			// The server can demand an initial sync; expenses, incomes, budgets, expense tags and
			// repeats are then marked unsynced so the upload below sends them again.
			if (jsonResponse.has("initial_sync") && jsonResponse.getBoolean("initial_sync")) {
				Log.i("Sync - settings - initial sync requested.");

				// mark all models as unsynced
				Expense.getInstance(context).setInitialSync();
				Income.getInstance(context).setInitialSync();
				Budget.getInstance(context).setInitialSync();
				ExpenseTag.getInstance(context).setInitialSync();
				Repeat.getInstance(context).setInitialSync();

				Log.i("Sync - settings - all models marked as unsynced.");
			}

			boolean updateCurrencies = false;
			ExchangeRatesResponse exchangeRatesResponse = null;
			// With probability 0.1, about one sync in ten, the currency list is refreshed even
			// when no unknown rate turns up.
			if (Math.random() < 0.1) {
				updateCurrencies = true;
			} else {
				updateCurrencies = false;
			}

			// Exchange rates sent with the settings are applied right away, and any unknown
			// currency among them forces a currency list refresh.
			if (jsonResponse.has("exchange_rate")) {
				Log.i("SyncHelper::sync - exchange rates from settings will be processed.");

				exchangeRatesResponse = new ExchangeRatesResponse(ExchangeRatesResponse.toJSONObject(jsonResponse
						.getJSONArray("exchange_rate").toString()));
				exchangeRatesResponse.processExchangeRates(context);

				Log.i("SyncHelper::sync - exchange rates from settings processed.");

				if (exchangeRatesResponse.containsUnknownExchangeRate) {
					Log.i("SyncHelper::sync - exchange rates from settings contains unknown exchange rate.");
					updateCurrencies = true;
				}
			}

			// Refresh path: fetch the currency list, fetch rates only if the settings carried
			// none, then apply the rates.
			if (updateCurrencies) {
				Log.i("SyncHelper::sync - currency list will be retrieved from the server.");

				ApiRequest currencyRequest = new CurrencyListRequest(context);
				// A failed currency list download is only logged, so the sync goes on with the
				// local list.
				try {
					CurrencyListResponse currencyResponse = (CurrencyListResponse) currencyRequest.get();

					currencyResponse.processCurrencyList(context);

					Log.i("SyncHelper::sync - currency list retrieved.");

				} catch (Exception e) {
					Log.w("SyncHelper::sync - could not retrieve currency list from the server: " + e.getMessage());
				}

				Log.i("SyncHelper::sync - exchange rates will be retrieved.");

				// Rates already received with the settings are reused, and no separate request is
				// made for them.
				if (exchangeRatesResponse == null) {
					ApiRequest exchangeRatesRequest = new ExchangeRatesRequest(context);

					// ETag handling is turned off, so the server sends a full rate list instead of
					// a not-modified reply.
					exchangeRatesRequest.setUseETag(false);

					try {
						exchangeRatesResponse = (ExchangeRatesResponse) exchangeRatesRequest.get();

						Log.i("SyncHelper::sync - exchange rates retrieved.");

					} catch (Exception e) {
						Log.w("SyncHelper::sync - could not retrieve exchange rates from server: " + e.getMessage());
					}
				}

				// Rates from the settings are applied a second time here, after the currency list
				// refresh; a failed rate download leaves this null and skips it.
				if (exchangeRatesResponse != null) {
					exchangeRatesResponse.processExchangeRates(context);

					Log.w("SyncHelper::sync - exchange rates processed, does the list still contain unknown exchange rate? "
							+ ((exchangeRatesResponse.containsUnknownExchangeRate) ? "Yes" : "No"));
				}
			}

			// The trailing false in this call and in the two below is passed to each setter; their
			// code is not part of this file.
			if (jsonResponse.has("currency")) {
				account.setCurrency(jsonResponse.getString("currency"), false);
			}

			if (jsonResponse.has("active_currency")) {
				JSONObject activeCurrencySettings = jsonResponse.getJSONObject("active_currency");
				// The received rate is scaled by Currency.MULTIPLIER, so a rate of 1.25 is stored
				// as 1.25 × MULTIPLIER; a missing rate gives optDouble's NaN.
				account.setActiveCurrency(
					// currency code
					activeCurrencySettings.optString("currency"),
					// multiplied exchange rate
					BigDecimal.valueOf(activeCurrencySettings.optDouble("rate")).multiply(Currency.MULTIPLIER), false);
			}

			// The current show-previous-month setting is kept; only the start day comes from the
			// server.
			if (jsonResponse.has("start_day")) {
				timespan.setFinancialMonth(account, jsonResponse.getInt("start_day"), timespan.showPreviousMonth(),
						false);
			}

			// Saves the account, then resets the cached account so later calls to
			// Account.getActive load the updated record.
			account.update();
			Account.resetInstance();

			Log.i("Sync - settings - account updated");

			DbAdapter.setTransactionSuccessfull(context);

			updateProgress();

			Log.i("Sync - send data");

			// Upload phase. Each model is marked synced while its JSON is built, in the same
			// transaction as the upload.
			DbAdapter.beginTransaction(context);

			JSONObject uploadData = new JSONObject();

			// Expense and income tags share the "tag" array, because addUnsyncedModels appends to
			// an array that already exists under the key.
			addUnsyncedModels(new ExpenseTag(context), "tag", uploadData);
			addUnsyncedModels(new IncomeTag(context), "tag", uploadData);
			addUnsyncedModels(new Repeat(context), "repeat", uploadData);
			addUnsyncedModels(new Expense(context), "expense", uploadData);
			addUnsyncedModels(new Income(context), "income", uploadData);
			addUnsyncedModels(new Budget(context), "budget", uploadData);

			// The hash stored by the last successful download is sent back with the upload when
			// present.
			if (Preferences.getInstance(context).contains("Telbelia_pref_sync_hash")) {
				uploadData.put("hash",
						Preferences.getInstance(context).getString("Telbelia_pref_sync_hash", ""));
			}

			Log.i("Sync - send data - about to send data.");
			long sendpost = Calendar.getInstance().getTimeInMillis();

			request = new DataRequest(context);
			((DataRequest) request).setData(uploadData);

			// The reply is checked only for errors; its content is then replaced by the download
			// response.
			jsonResponse = processResponse(request.set());

			Log.i("Sync - send data - data successfully sent in "
					+ String.valueOf(Calendar.getInstance().getTimeInMillis() - sendpost) + " millis");

			DbAdapter.setTransactionSuccessfull(context);

			updateProgress();

			// Cleared once the upload succeeds, so a later run by this same instance does not ask
			// for an initial sync again.
			initialSync = false;

			Log.i("Sync - get data");

			// Download phase. Types are applied in the same order they were uploaded: tags,
			// repeats, expenses, incomes, budgets.
			DbAdapter.beginTransaction(context);

			request = new DataRequest(context);

			ApiResponse dataResponse = request.get();
			Log.i("Sync - data received.");

			jsonResponse = processResponse(dataResponse);

			processReceivedObjects(jsonResponse, "tag");

			processReceivedObjects(jsonResponse, "repeat");

			processReceivedObjects(jsonResponse, "expense");

			processReceivedObjects(jsonResponse, "income");

			processReceivedObjects(jsonResponse, "budget");

			// The new hash is stored with putAndSave and sent with the next upload.
			if (jsonResponse.has("hash")) {
				Preferences.getInstance(context).putAndSave("Telbelia_pref_sync_hash",
						jsonResponse.getString("hash"));
			}

			// The sync date is recorded only when every earlier step succeeded.
			Account.getActive(context).setSyncDate();

			DbAdapter.setTransactionSuccessfull(context);
			Preferences.getInstance(context).putAndSave("Telbelia_pref_force_initial_sync", false);

			updateProgress();

			Log.w("Sync - total time in millis: ",
					String.valueOf(Calendar.getInstance().getTimeInMillis() - startSyncTime));
			
			account.updateAccountData(context, null, 0, false);

			// On success, onSyncCompleted fires first and onSyncFinished after it.
			if (onSyncCompleted != null) {
				onSyncCompleted.onSyncCompleted();
			}

			if (onSyncFinished != null) {
				onSyncFinished.onSyncCompleted();
			}

		} catch (ResponseErrorException e) {
			// Server-reported errors keep the SyncError that processResponse derived from the
			// error code.
			DbAdapter.endTransaction(context);

			Log.e("Sync error:  " + e.getMessage());
			e.printStackTrace();

			syncError = e.getError();

			if (onSyncFailed != null) {
				onSyncFailed.onSyncFailed(e, syncError);
			}

			if (onSyncFinished != null) {
				onSyncFinished.onSyncCompleted();
			}

		} catch (Exception e) {
			// Any other failure, such as a JSON, database or network exception, is reported as
			// UNKNOWN.
			DbAdapter.endTransaction(context);

			Log.e("Sync error:  " + e.getMessage());
			e.printStackTrace();

			if (syncError == null) {
				syncError = SyncError.UNKNOWN;
			}

			if (onSyncFailed != null) {
				onSyncFailed.onSyncFailed(e, syncError);
			}

			if (onSyncFinished != null) {
				onSyncFinished.onSyncCompleted();
			}
		}
	}

	/**
	 * Applies one array of server objects to the database. Objects found by uuid are updated, or
	 * deleted when "deleted" is 1. Objects not found are inserted unless marked deleted. Any
	 * failure is wrapped in a SyncException.
	 */
	protected void processReceivedObjects(JSONObject jsonResponse, String field) throws SyncException {
		try {
			Log.i("Sync - process - processing " + field);

			if (jsonResponse.has(field)) {

				List<JSONObject> objects = preprocessReceivedObjects(field, jsonResponse.getJSONArray(field));
				Log.i("Sync - process - there are " + objects.size() + " objects in the array.");

				for (JSONObject object : objects) {
					Log.v("Sync - process - processing object: " + object.toString(4));
					String uuid = object.getString("uuid");
					Log.i("Sync - process - processing object with uuid " + uuid);

					// getInstance here first looks the uuid up in an existing model; a miss throws
					// NoRecordsFoundException and leads to the insert path.
					SyncModel syncModel = getSyncModel(field, object, false);
					try {
						syncModel = syncModel.findByUuid(uuid);

						Log.i("Sync - process - model found in database.");

						Storable item = DataGeneratorFactory.createDataGenerator(syncModel).generateModel(syncModel,
								object);

						// A server object with deleted=1 removes the local record, after the
						// generator has filled it from the JSON.
						if (object.getInt("deleted") == 1) {
							item.delete();

							Log.i("Sync - process - model deleted.");

						} else {

							item.update();

							Log.i("Sync - process - model updated.");
						}

					} catch (NoRecordsFoundException e) {
						Log.i("Sync - process - model not found in database.");

						// A fresh instance is forced here, because the looked-up one has no
						// matching record.
						syncModel = getSyncModel(field, object, true);

						if (object.getInt("deleted") == 1) {
							if (syncModel instanceof Entry) {
								try {
									Storable item = DataGeneratorFactory.createDataGenerator(syncModel).generateModel(
											syncModel, object);

									// A deleted repeating entry is still inserted and then
									// deleted, so a local record of it exists; if it cannot be
									// generated or saved, the failure is only logged and the
									// object is skipped.
									if (((Entry) syncModel).isRepeat()) {
										Log.i("Sync - process - deleted repeating entry will be inserted.");
										item.insert();
										item.delete();

										Log.i("Sync - process - deleted repeating entry inserted.");
										continue;
									}
								} catch (SaveException e1) {
									Log
											.w("Sync - process - could not insert deleted repeating entry: "
													+ e1.getMessage());
								} catch (DataGeneratorException e1) {
									Log
											.i("Sync - process - could not generate deleted repeating entry: "
													+ e1.getMessage());
								}

							}

							// Deleted objects that are not repeating entries have no local record,
							// so nothing is stored.
							Log.i("Sync - process - model will not be processed because it is marked as deleted.");
							continue;
						}

						Storable item = DataGeneratorFactory.createDataGenerator(syncModel).generateModel(syncModel,
								object);

						item.insert();

						Log.i("Sync - process - model inserted.");
					}
				}

				// Each processed field is removed from the response object after its array has
				// been applied.
				jsonResponse.remove(field);

			} else {
				Log.i("Sync - process - skipping because there's no data for this field.");
			}
		} catch (Exception e) {
			throw new SyncException("Object from server could not be processed: " + e.getMessage(), e);
		}
	}

	/**
	 * Copies the array into a list. Budgets are then sorted by ascending start_date, and budgets
	 * without a parseable date go last. Example: dates 2, 1 and a missing date give the order 1,
	 * 2, missing. Other fields keep the server order.
	 */
	protected ArrayList<JSONObject> preprocessReceivedObjects(String field, JSONArray objects) throws JSONException {
		ArrayList<JSONObject> rv = new ArrayList<JSONObject>();

		// add objects from jsonarray to list
		for (int i = 0; i < objects.length(); ++i) {
			rv.add(objects.getJSONObject(i));
		}

		if (field.equals("budget")) {
			// sort objects by start date
			Collections.sort(rv, new Comparator<JSONObject>() {

				@Override
				public int compare(JSONObject object1, JSONObject object2) {
					try {
						SimpleDate date1 = new SimpleDate(object1.getString("start_date"));

						try {
							SimpleDate date2 = new SimpleDate(object2.getString("start_date"));

							if (date1.isEarlier(date2)) {
								return -1;

							} else if (date1.isLater(date2)) {
								return 1;

							} else {
								return 0;
							}

						} catch (Exception ex) {
							// object2 has no valid start date, so object1 is sorted first
							return -1;
						}

					} catch (Exception ex) {
						// object1 has no valid start date, so object2 is sorted first unless it has none either
						try {
							// This call only tests whether object2 has a valid date; if neither
							// object has one, they compare equal.
							new SimpleDate(object2.getString("start_date"));
						} catch (Exception ex2) {
							return 0;
						}
						return 1;
					}
				}
			});
		}

		return rv;
	}

	/**
	 * Maps a JSON field to its model class and returns either a looked-up instance or, when
	 * forceInstance is true, a newly created one. An unknown field throws.
	 */
	protected SyncModel getSyncModel(String syncField, JSONObject object, boolean forceInstance) throws Exception {

		Class<? extends SyncModel> model = null;
		if (syncField.equals("income")) {
			model = Income.class;

		} else if (syncField.equals("expense")) {
			model = Expense.class;

		} else if (syncField.equals("tag")) {
			// For tags, type 1 selects an income tag and any other value an expense tag.
			if (1 == object.getInt("type")) {
				model = IncomeTag.class;

			} else {
				model = ExpenseTag.class;
			}

		} else if (syncField.equals("repeat")) {
			model = Repeat.class;

		} else if (syncField.equals("budget")) {
			model = Budget.class;

		} else {
			throw new Exception("Sync - get sync model - could not get sync model for field " + syncField);
		}

		return forceInstance ? SyncModel.createInstance(model, context) : SyncModel.getInstance(model, context);
	}

	/**
	 * Adds every unsynced record of the model's type to the JSON array under the given key,
	 * creating the array when the key is absent. Each record is marked synced and saved as it is
	 * encoded.
	 */
	protected void addUnsyncedModels(SyncModel model, String sync_json_name, JSONObject uploadData)
			throws DataGeneratorException {

		long syncstart = Calendar.getInstance().getTimeInMillis();

		Log.i("Sync - send data - start building JSON array for " + model.getClass().getSimpleName());

		JSONArray jsonArray;

		try {
			// getJSONArray throws when the key is missing, and that starts a new array.
			jsonArray = uploadData.getJSONArray(sync_json_name);

		} catch (JSONException e) {
			jsonArray = new JSONArray();
		}

		try {
			List<Model> modelList = model.findSync();

			Log.i("Found " + modelList.size() + " models to be JSON encoded and sent.");

			DataGenerator modelGenerator = DataGeneratorFactory.createDataGenerator(model);

			SyncModel m = null;
			for (int i = 0; i < modelList.size(); i++) {
				m = (SyncModel) modelList.get(i);

				jsonArray.put(modelGenerator.generateJSONObject(m));

				// The synced flag is saved at once; a failed save aborts the whole upload with a
				// DataGeneratorException.
				m.synced = 1;
				try {
					m.update();

				} catch (SaveException e) {
					throw new DataGeneratorException(
							"Could not create JSON Object array because sync status could not be saved.", e);
				}
			}

			// Not reached when findSync finds no records, so the key is left as it was, absent
			// unless an earlier call added it.
			uploadData.put(sync_json_name, jsonArray);

		} catch (JSONException e) {
			throw new DataGeneratorException("Could not create JSON Object array.", e);
		} catch (NoRecordsFoundException e) {
			// No unsynced records is not an error: nothing is added and the upload goes on.
			Log.i("Didn't found any models to be JSON encoded and sent.");
			// skip, no records found
		}

		long syncend = Calendar.getInstance().getTimeInMillis();

		Log.i("Sync - send data - finished building JSON array for " + model.getClass().getSimpleName() + " in "
				+ String.valueOf(syncend - syncstart) + " milis");
	}

	protected JSONObject processResponse(String response) throws ResponseErrorException {
		ApiResponse apiResponse = new ApiResponse(response);

		return processResponse(apiResponse);
	}

	/**
	 * Returns the response JSON on success. A server error is mapped to a SyncError and thrown: an
	 * inactive device becomes DEVICE_DISABLED and every other error UNKNOWN.
	 */
	protected JSONObject processResponse(ApiResponse response) throws ResponseErrorException {

		if (response.isError()) {
			switch (response.getError()) {
				case DEVICE_INACTIVE:
					throw new ResponseErrorException(SyncError.DEVICE_DISABLED);

				default:
					throw new ResponseErrorException(SyncError.UNKNOWN);
			}
		}

		return response.getResponse();
	}

	/**
	 * Whether to sync depends only on the sync-on-stop setting read through ActivitySettings.
	 */
	public static boolean isSyncRequired(Activity activity) {
		return ActivitySettings.isSyncOnStop(activity);
	}

	/**
	 * Registers a SYNC-type listener that calls startSyncView when the user leaves the app and
	 * sync-on-stop is on.
	 */
	public static void registerOnApplicationLeaveListener(final Activity activity) {
		ApplicationLeaveHelper.addApplicationLeaveListener(new ApplicationLeaveHelper.OnApplicationLeaveListener() {
			@Override
			public void onApplicationLeave(Activity activity) {
				if (SyncHelper.isSyncRequired(activity)) {
					SyncHelper.startSyncView(activity);
				}
			}

		}, ApplicationLeaveHelper.ListenerType.SYNC);
	}

	/**
	 * Starts SyncService for a registered account once the chosen network type is up and the
	 * ConnectivityHelper reachability check replies with what == 1.
	 */
	public static void startSyncService(final Context context) {

		// new Handler() binds to the calling thread's Looper, so this method must run on a thread
		// that has one.
		Handler internetHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					context.startService(new Intent(context, SyncService.class));
				}
			}
		};

		try {
			// sync_type 0 allows any network, 1 Wi-Fi only and 2 mobile only.
			int syncType = Account.getActive(context).sync_type;
			if (Account.getActive(context).isRegistered()) {
				switch (syncType) {
					// any network
					case 0:
						if (ConnectivityHelper.isNetworkAvailable(context)) {
							ConnectivityHelper.isTelbeliaAvailable(internetHandler);
						}
						break;

					// wifi only
					case 1:
						if (ConnectivityHelper.isWifiAvailable(context)) {
							ConnectivityHelper.isTelbeliaAvailable(internetHandler);
						}
						break;

					// mobile network only
					case 2:
						if (ConnectivityHelper.isMobileAvailable(context)) {
							ConnectivityHelper.isTelbeliaAvailable(internetHandler);
						}
						break;

					// Any other sync type starts no sync.
					default:
						break;
				}
			}

		} catch (Exception e) {
			Log.e("Expensoor - Error occurred while trying to start sync service: " + e.getMessage());
		}
	}

	/**
	 * Runs the same checks as startSyncService and also starts SyncService, not a screen, when the
	 * check replies with what == 1.
	 */
	public static void startSyncView(final Context context) {

		Handler internetHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					context.startService(new Intent(context, SyncService.class));
				}
			}
		};

		try {
			int syncType = Account.getActive(context).sync_type;
			if (Account.getActive(context).isRegistered()) {
				switch (syncType) {

					// any network
					case 0:
						if (ConnectivityHelper.isNetworkAvailable(context)) {
							ConnectivityHelper.isTelbeliaAvailable(internetHandler);
						}
						break;

					// wifi only
					case 1:
						if (ConnectivityHelper.isWifiAvailable(context)) {
							ConnectivityHelper.isTelbeliaAvailable(internetHandler);
						}
						break;

					// mobile network only
					case 2:
						if (ConnectivityHelper.isMobileAvailable(context)) {
							ConnectivityHelper.isTelbeliaAvailable(internetHandler);
						}
						break;

					default:
						break;
				}
			}

		} catch (Exception e) {
			Log.e("Expensoor - Error occurred while trying to start sync view: " + e.getMessage());
		}
	}
}
