/*
 * Runs one two-phase sync of the local expense database with a server, then reports the outcome
 * through optional callbacks. run sends every sync through a class-locked static start, which
 * publishes the running instance so isSyncing and getCurrentSyncHelper can see it. sync first
 * exchanges account settings and, when needed, refreshes currencies and exchange rates, committing
 * that in one database transaction. It then gathers unsynced records of each model type through
 * addUnsyncedModels into one JSON payload and posts it inside a second transaction.
 * processResponse turns server error replies into SyncError values, and every path ends with the
 * finished callback.
 */
package com.garlalio.android.expensoor.v1.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.garlalio.android.expensoor.db.V1DbHelper;
import com.garlalio.android.expensoor.utils.SHA1;
import com.garlalio.android.expensoor.v1.api.ApiRequest;
import com.garlalio.android.expensoor.v1.api.ApiResponse;
import com.garlalio.android.expensoor.v1.api.request.CurrencyListRequest;
import com.garlalio.android.expensoor.v1.api.request.DataRequest;
import com.garlalio.android.expensoor.v1.api.request.ExchangeRatesRequest;
import com.garlalio.android.expensoor.v1.api.request.SettingsRequest;
import com.garlalio.android.expensoor.v1.api.response.CurrencyListResponse;
import com.garlalio.android.expensoor.v1.api.response.ExchangeRatesResponse;
import com.garlalio.android.expensoor.v1.api.response.SettingsResponse;
import com.garlalio.android.expensoor.v1.model.Account;
import com.garlalio.android.expensoor.v1.model.Budget;
import com.garlalio.android.expensoor.v1.model.Currency;
import com.garlalio.android.expensoor.v1.model.Expense;
import com.garlalio.android.expensoor.v1.model.ExpenseTag;
import com.garlalio.android.expensoor.v1.model.Income;
import com.garlalio.android.expensoor.v1.model.IncomeTag;
import com.garlalio.android.expensoor.v1.model.Model;
import com.garlalio.android.expensoor.v1.model.Repeat;
import com.garlalio.android.expensoor.v1.model.SyncModel;
import com.garlalio.android.expensoor.v1.model.Timespan;
import com.garlalio.android.expensoor.v1.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.v1.model.exception.SaveException;
import com.garlalio.android.expensoor.v1.model.syncdatagenerator.DataGenerator;
import com.garlalio.android.expensoor.v1.model.syncdatagenerator.DataGeneratorException;
import com.garlalio.android.expensoor.v1.model.syncdatagenerator.DataGeneratorFactory;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SyncHelper implements Runnable {
    /**
     * Instance currently inside start, or null when no sync is running; it is written and cleared
     * only while the class lock is held.
     */
    private static SyncHelper syncHelper = null;

    private Context context = null;
    /**
     * Sent to the server with the settings, and cleared after a successful data send so a rerun of
     * this instance asks for a normal sync.
     */
    private boolean initialSync = false;
    private OnSyncCompleted onSyncCompleted = null;
    private OnSyncProgressChanged onSyncProgressChanged = null;
    private OnSyncFailed onSyncFailed = null;

    /**
     * Called after success and after either kind of failure, unlike onSyncCompleted, which fires
     * only on success.
     */
    private OnSyncCompleted onSyncFinished = null;

    public SyncHelper(Context context, boolean initialSync) {
        this.context = context;
        this.initialSync = initialSync;
    }

    public void setOnSyncCompleted(OnSyncCompleted event) {
        onSyncCompleted = event;
    }

    public void setOnSyncFinished(OnSyncCompleted event) {
        onSyncFinished = event;
    }

    public void setOnSyncFailed(OnSyncFailed event) {
        onSyncFailed = event;
    }

    public void setOnSyncProgressChanged(OnSyncProgressChanged event) {
        onSyncProgressChanged = event;
    }

    /**
     * Adds 10 per step; a successful sync calls this three times, reporting 10, 20 and 30.
     */
    private void updateProgress () {
        syncProgress = syncProgress + 10;
        if(onSyncProgressChanged!=null) {
            onSyncProgressChanged.onProgressChanged(syncProgress);
        }
    }

    @Override
    public void run() {
        start(this);
    }

    /**
     * Being static synchronized, it locks the SyncHelper class, so concurrent runs of different
     * instances queue here and execute one after another.
     */
    private static synchronized void start(SyncHelper syncHelper) {
        SyncHelper.syncHelper = syncHelper;
        syncHelper.sync();
        SyncHelper.syncHelper = null;
    }

    public static boolean isSyncing() {
        return SyncHelper.syncHelper != null;
    }

    public static SyncHelper getCurrentSyncHelper() {
        return SyncHelper.syncHelper;
    }

    /**
     * Not reset between runs; only updateProgress changes it.
     */
    private int syncProgress = 0;

    private void sync(){
        SQLiteDatabase dbAdapter = null;
        // Counts the open transaction so the catch blocks can end it; ending without
        // setTransactionSuccessful makes SQLite roll back that transaction's writes.
        int activeTransactions = 0;
        boolean error = false;
        SyncError syncError = null;
        V1DbHelper dbHelper = V1DbHelper.getInstance(context);
        dbAdapter = dbHelper.getWritableDatabase();
        try {
            Account account = Account.getActive(context).getActive();
            // Refreshes the account data before the active account is read again, so the settings
            // below carry current values.
            account.updateAccountData(context, null, 0, false);
            account = Account.getActive(context);
            dbAdapter.beginTransaction();
            activeTransactions++;

            // Used only for the total-time log after the data phase.
            long startSyncTime = Calendar.getInstance().getTimeInMillis();

            Timber.i("Sync - send/get settings");
            SettingsRequest settingsRequest = new SettingsRequest(context);
            settingsRequest.setCurrency(account.currency_default, account.getMainCurrencyDateModified());
            settingsRequest.setActiveCurrency(account.currency_active, account.currency_rate, account.getActiveCurrencyDateModified());
            settingsRequest.setTimezone(Calendar.getInstance().getTimeZone().getID());
            settingsRequest.setLocale(String.valueOf(Locale.getDefault()));
            settingsRequest.setInitialSync(initialSync);
            settingsRequest.setVersion(getVersionName(context, this.getClass()));
            settingsRequest.setModel(Build.BRAND + " " + Build.MODEL);
            settingsRequest.setOs(Build.VERSION.RELEASE);
            Timespan timespan = new Timespan(context);
            settingsRequest.setStartDay(timespan.getFinancialMonthStartDay(), account.getTimespanStartDayDateModified());

            Timber.i("Sync - sending settings");

            // set() sends the settings; processResponse throws ResponseErrorException on an error
            // reply, which leaves the first transaction uncommitted.
            SettingsResponse response = (SettingsResponse) settingsRequest.set();
            Timber.i("Sync - settings received: " + response.getResponse().toString());
            JSONObject data = processResponse(response);

            //update only specific fields. Don't allow the server to change everything at will
            if(data.has("pro")){
                account.pro = data.getLong("pro");
            }
            if(data.has("email")){
                account.email = data.getString("email");
            }
            if(data.has("duc")){
                // Only a SHA1 hash of the received value is stored, not the value itself.
                account.duc = SHA1.hash(data.getString("duc"));
                Timber.i("Synced DUC.");
            }


            // check if initial sync is requested
            if (data.has("initial_sync") && data.getBoolean("initial_sync")) {
                Timber.i("Sync - settings - initial sync requested.");
                // Each listed model marks its records so that the data phase below sends them
                // again.
                Expense.getInstance(context).setInitialSync();
                Income.getInstance(context).setInitialSync();
                Budget.getInstance(context).setInitialSync();
                ExpenseTag.getInstance(context).setInitialSync();
                Repeat.getInstance(context).setInitialSync();
                Timber.i("Sync - settings - all models marked as unsynced.");
            }

            // refresh the currency list on roughly one sync in ten
            boolean requestCurrencies = false;
            if(Math.random() < 0.1 ) {
                requestCurrencies = true;
            }
            ExchangeRatesResponse exchangesResponseFromSettings = null;

            // Rates embedded in the settings are applied right away, and an unknown rate forces
            // the currency list fetch whatever the random draw gave.
            if(data.has("exchange_rate")) {
                Timber.i("SyncHelper::sync - exchange rates from settings will be processed.");
                exchangesResponseFromSettings = new ExchangeRatesResponse(com.garlalio.android.expensoor.v1.api.response.ExchangeRatesResponse.toJSONObject(data.getJSONArray("exchange_rate").toString()));
                exchangesResponseFromSettings.processExchangeRates(dbHelper, context);
                Timber.i("SyncHelper::sync - exchange rates from settings processed.");

                if (exchangesResponseFromSettings.containsUnknownExchangeRate) {
                    Timber.i("SyncHelper::sync - exchange rates from settings contains unknown exchange rate.");
                    requestCurrencies = true;
                }
            }

            if(requestCurrencies) {
                Timber.i("SyncHelper::sync - currency list will be retrieved from the server.");
                ApiRequest currencyListRequest = new CurrencyListRequest(context);
                // A failure here is only logged, so a missing currency list does not abort the
                // sync.
                try {
                    CurrencyListResponse currencyListResponse = (CurrencyListResponse) currencyListRequest.get();
                    currencyListResponse.processCurrencyList(dbHelper, context);
                    Timber.i("SyncHelper::sync - currency list retrieved.");
                }
                catch (Exception e) {
                    Timber.i("SyncHelper::sync - could not retrieve currency list from the server: " + e.getMessage());
                }

                Timber.i("SyncHelper::sync - exchange rates will be retrieved.");

                // A separate rates request is made only when the settings carried none, with ETag
                // use switched off; its failure is also only logged.
                if(exchangesResponseFromSettings == null) {
                    ApiRequest exchangeRequest = new ExchangeRatesRequest(context);
                    exchangeRequest.setUseETag(false);
                    try {
                        exchangesResponseFromSettings = (ExchangeRatesResponse) exchangeRequest.get();
                        Timber.i("SyncHelper::sync - exchange rates retrieved.");
                    } catch (Exception e) {
                        Timber.i("SyncHelper::sync - could not retrieve exchange rates from server: " + e.getMessage());
                    }
                }

                // Rates are processed again after the currency list refresh, so rates from the
                // settings are applied once more against the updated currency list;
                // containsUnknownExchangeRate is logged to show the result.
                if(exchangesResponseFromSettings != null) {
                    exchangesResponseFromSettings.processExchangeRates(dbHelper, context);
                    Timber.w("SyncHelper::sync - exchange rates processed, does the list still contain unknown exchange rate? " + (exchangesResponseFromSettings.containsUnknownExchangeRate ? "Yes" : "No"));
                }
            }

            if(data.has("currency")){
                account.setCurrency(data.getString("currency"), false);
            }
            if(data.has("active_currency")){
                JSONObject activeCurrencyData = data.getJSONObject("active_currency");
                // The rate arrives as a double and is scaled by Currency.MULTIPLIER; a missing
                // rate makes optDouble return NaN, which the BigDecimal constructor rejects with
                // NumberFormatException, so the generic catch reports UNKNOWN.
                account.setActiveCurrency(activeCurrencyData.optString("currency"),
                         new BigDecimal(activeCurrencyData.optDouble("rate")).multiply(Currency.MULTIPLIER),
                        false);
            }
            account.update();
            // Drops the cached account so that later Account.getActive calls reload the saved
            // values.
            Account.resetInstance();

            Timber.i("Sync - settings - account updated");

            // Settings and currency changes are committed here, before any data is sent, so they
            // survive a failure in the data phase.
            dbAdapter.setTransactionSuccessful();
            dbAdapter.endTransaction();
            activeTransactions--;
            updateProgress();


            Timber.i("Sync - send data");

            dbAdapter.beginTransaction();
            activeTransactions++;

            JSONObject dataJSONObject = new JSONObject();

            // Expense and income tags share the "tag" label; addUnsyncedModels appends to an
            // existing array, so both kinds land in one array.
            addUnsyncedModels(dbHelper, new ExpenseTag(context), "tag", dataJSONObject);
            addUnsyncedModels(dbHelper, new IncomeTag(context), "tag", dataJSONObject);
            addUnsyncedModels(dbHelper, new Repeat(context), "repeat", dataJSONObject);
            addUnsyncedModels(dbHelper, new Expense(context), "expense", dataJSONObject);
            addUnsyncedModels(dbHelper, new Income(context), "income", dataJSONObject);
            addUnsyncedModels(dbHelper, new Budget(context), "budget", dataJSONObject);

            Timber.i("Sync - send data - about to send data.");
            long startSendPost = Calendar.getInstance().getTimeInMillis();

            DataRequest dataRequest = new DataRequest(context);
            dataRequest.setData(dataJSONObject);
            // The returned JSON is not used; the call matters only because it throws on an error
            // reply.
            processResponse(dataRequest.set());

            long endSendPost = Calendar.getInstance().getTimeInMillis();
            Timber.i("Sync - send data - data successfully sent in " + String.valueOf(endSendPost - startSendPost) + " millis");

            // Commits the second transaction only after the server has accepted the data.
            dbAdapter.setTransactionSuccessful();
            dbAdapter.endTransaction();
            activeTransactions--;
            updateProgress();
            initialSync = false;
            updateProgress();

            Timber.w("Sync - total time in millis: " + String.valueOf(Calendar.getInstance().getTimeInMillis() - startSyncTime));

            if (onSyncCompleted != null) {
                onSyncCompleted.onSyncCompleted();
            }

            if (onSyncFinished != null) {
                onSyncFinished.onSyncCompleted();
            }
        } catch(ResponseErrorException e) {
            // Ends the open transaction without marking it successful, so its writes are rolled
            // back before the callbacks run.
            if (activeTransactions > 0) {
                dbAdapter.endTransaction();
            }
            error = true;
            Timber.i("Sync error:  " + e.getMessage());
            e.printStackTrace();
            // DEVICE_DISABLED or UNKNOWN, as chosen by processResponse.
            syncError = e.getError();
            if(onSyncFailed!=null){
                onSyncFailed.onSyncFailed(e, syncError);
            }
            if (onSyncFinished != null) {
                onSyncFinished.onSyncCompleted();
            }
        } catch (Exception e) {
            Timber.i(e, "Sync error:  " + e.getMessage());
            if (activeTransactions > 0) {
                dbAdapter.endTransaction();
            }
            e.printStackTrace();
            if (!error) {
                // An unresolved-host message for the service host maps to NO_INTERNET_CONNECTION;
                // anything else, including a null message, maps to UNKNOWN.
                if (e.getMessage() != null && e.getMessage().contains("Unable to resolve host \"telbelia.com\"")) {
                    syncError = SyncError.NO_INTERNET_CONNECTION;
                } else {
                     syncError = SyncError.UNKNOWN;
                }
            }

            if(onSyncFailed!=null) {
                onSyncFailed.onSyncFailed(e, syncError);
            }
            if (onSyncFinished != null) {
                onSyncFinished.onSyncCompleted();
            }
        }
    }

    /**
     * Appends every record that findSync returns for the model to the array under label, marking
     * each one synced and saving it as it goes.
     */
    protected void addUnsyncedModels(V1DbHelper dbHelper, SyncModel model, String label, JSONObject dataJSONObject) throws DataGeneratorException {
        long startSync = Calendar.getInstance().getTimeInMillis();
        Timber.i("Sync - send data - start building JSON array for " + model.getClass().getSimpleName());

        JSONArray jsonArray;
        try {
            // getJSONArray throws when the label is absent, so the first model type for a label
            // starts a new array.
            jsonArray = dataJSONObject.getJSONArray(label);
        } catch (JSONException e1) {
            jsonArray = new JSONArray();
        }
        try {

            List<Model> models = model.findSync(dbHelper);
            Timber.i("Found " + models.size() + " models to be JSON encoded and sent.");
            DataGenerator dataGenerator = DataGeneratorFactory.createDataGenerator(model);
            int i = 0;
            while (i < models.size()) {
                SyncModel currentModel = (SyncModel) models.get(i);
                JSONObject obj = dataGenerator.generateJSONObject(currentModel);
                jsonArray.put(obj);
                // The flag is set and saved before the request is sent, while sync's data
                // transaction is open.
                currentModel.synced = 1;

                try {
                    currentModel.update();
                } catch (SaveException e) {
                    // A failed save aborts the whole payload, which sync's generic catch reports
                    // as UNKNOWN.
                    throw new DataGeneratorException("Could not create JSON Object array because sync status could not be saved.", e);
                }
                i++;
            }
            dataJSONObject.put(label, jsonArray);
        } catch (JSONException e) {
            throw new DataGeneratorException("Could not create JSON Object array.", e);
        } catch (NoRecordsFoundException e) {
            Timber.i("Didn't found any models to be JSON encoded and sent.");
        }

        long endSync = Calendar.getInstance().getTimeInMillis();
        Timber.i("Sync - send data - finished building JSON array for " + model.getClass().getSimpleName() + " in " + String.valueOf(endSync - startSync) + " milis");
    }

    protected JSONObject processResponse(String response) throws ResponseErrorException {
        ApiResponse res = new ApiResponse(response);
        return processResponse(res);
    }

    /**
     * Maps DEVICE_INACTIVE to DEVICE_DISABLED and every other error code to UNKNOWN; a reply that
     * is not an error returns its parsed JSON body.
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
     * Looks up versionName for the package named by context; returns null when the package manager
     * cannot find it.
     */
    public static String getVersionName(Context context, Class<?> cls)
    {
        String ret = null;
        try {
            ComponentName comp = new ComponentName(context, cls);
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
            ret = pinfo.versionName;
        } catch(PackageManager.NameNotFoundException e) {
        }
        return ret;
    }

    /**
     * processResponse produces DEVICE_DISABLED and UNKNOWN, and sync's generic catch produces
     * NO_INTERNET_CONNECTION and UNKNOWN.
     */
    public static enum SyncError {
        NO_INTERNET_CONNECTION, TELBELIA_SERVICE_DOWN, DEVICE_DISABLED, UNKNOWN
    }

    /**
     * Carries the SyncError from processResponse to sync's first catch; it sets no message.
     */
    private class ResponseErrorException extends Exception {
        private static final long serialVersionUID = 8640011320573398813L;

        private SyncError syncError;

        public ResponseErrorException(SyncError error) {
            this.syncError = error;
        }

        public SyncError getError() {
            return syncError;
        }
    }

    /**
     * The callbacks are abstract classes, so listeners subclass them; they are invoked on the
     * thread that runs the sync.
     */
    public static abstract class OnSyncCompleted {
        public abstract void onSyncCompleted();
    }

    public static abstract class OnSyncProgressChanged {
        public abstract void onProgressChanged(int progress);
    }

    public static abstract class OnSyncFailed {
        public abstract void onSyncFailed(Exception e, SyncError error);
    }
}
