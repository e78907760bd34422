/*
 * Holds one user account and maps its fields to and from the account table through onSave and
 * populate. A static instance caches the active account for callers that share it, until
 * resetInstance clears it. The currency setters keep the default currency, the active currency and
 * its rate in step, and they record when a change came from the device as timestamps in a JSON
 * settings object that is stored as a string column. updateAccountData runs a maintenance pass
 * over repeats and budgets that depends on pro status. It runs either on a new thread or on the
 * caller's thread, and it reports completion through a handler message.
 */
package com.garlalio.android.expensoor.v1.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.garlalio.android.expensoor.db.V1DbHelper;
import com.garlalio.android.expensoor.utils.SHA1;
import com.garlalio.android.expensoor.v1.model.SyncAdapter.ClientAdapterFactory;
import com.garlalio.android.expensoor.v1.model.exception.ModelException;
import com.garlalio.android.expensoor.v1.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.v1.model.exception.SaveException;
import com.garlalio.android.expensoor.v1.model.exception.ValidationException;
import com.garlalio.android.expensoor.v1.model.table.AccountTable;
import com.garlalio.android.expensoor.v1.model.table.Table;
import com.garlalio.android.expensoor.util.HandledRunnable;
import com.garlalio.android.expensoor.util.HandledThread;
import com.garlalio.android.expensoor.util.SimpleDate;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Represents the persistence model of a user account.
 */
public class Account extends com.garlalio.android.expensoor.v1.model.Model {

    /**
     * Codes kept in sync_type, which defaults to SYNC_TYPE_WIFI.
     */
    public static final int SYNC_TYPE_ALWAYS = 0;
    public static final int SYNC_TYPE_WIFI = 1;
    public static final int SYNC_TYPE_MOBILE = 2;
    public static final int SYNC_TYPE_NEVER = 3;

    public String email = "";
    public String token = "";
    public String token_secret = "";
    /**
     * A timestamp, not a flag: isPro treats the account as pro while this value is at or after the
     * current real UTC time.
     */
    public long pro = 0;
    /**
     * Zero means no sync has been recorded yet, which is what hasEverSynced checks.
     */
    public long last_sync = 0;
    public String currency_default = "USD";
    public String currency_active = "";
    /**
     * Scaled by Currency.MULTIPLIER, so the default MULTIPLIER stands for a 1:1 rate.
     */
    public BigDecimal currency_rate = Currency.MULTIPLIER;
    public int sync_type = SYNC_TYPE_WIFI;
    public String locale = "";
    public String timezone = "";

    @Deprecated
    public int initial_sync = 0;

    public int active = 0;

    public String duc = "";
    /**
     * Holds the SHA1 hash of the PIN rather than the PIN itself; an empty string means no PIN is
     * set.
     */
    public String pin = "";

    /**
     * Settings flag that indicates when the default currency related settings were last modified.
     */
    private static final String SETTING_MAIN_CURRENCY_DATE_MODIFIED
        = "main_currency_date_modified";

    /**
     * Settings flag that indicates when the active currency related settings were last modified.
     */
    private static final String SETTING_ACTIVE_CURRENCY_DATE_MODIFIED
        = "active_currency_date_modified";

    /**
     * Settings flag that indicates when the timespan start day setting was last modified.
     */
    public static final String SETTING_START_DAY_DATE_MODIFIED = "start_day_date_modified";

    /**
     * Shared by every caller of getActive(Context) until setInstance replaces it or resetInstance
     * clears it.
     */
    private static Account instance;

    public Account(Context context) {
        super(context);
    }

    public static Account getActive(Context context) {
        if (null == instance) {
            try {
                // The blank account stays as the instance when no active account exists
                instance = new Account(context.getApplicationContext());
                // If the lookup throws, the blank account built just above stays cached and is
                // returned. Later calls return that same blank account without querying again,
                // until resetInstance is called.
                instance = instance.getActive();
            } catch (NoRecordsFoundException e) {
                Timber.w("No Active account");
            }
        }
        return instance;
    }

    public static void setInstance(Account instance) {
        Account.instance = instance;
    }

    public static void resetInstance() {
        Account.instance = null;
    }

    /**
     * Holds the modification timestamps under the SETTING_* keys; onSave serialises it into the
     * "settings" column and populate parses it back.
     */
    private JSONObject settings = new JSONObject();

    public long timespan_from = 0;
    public long timespan_to = 0;
    public long timespan_type = 0;

    @Override
    public String toString() {
        return "Account"
                + "\n\tid:                  " + id
                + "\n\tactive:              " + active
                + "\n\ttoken:               " + token
                + "\n\ttoken_secret         " + token_secret
                + "\n\tlast_sync:           " + last_sync
                + "\n\tpro:                 " + pro
                + "\n\temail:               " + email
                + "\n\tcurrency_default:    " + currency_default
                + "\n\tcurrency_active:     " + currency_active
                + "\n\tcurrency_rate:       " + currency_rate
                + "\n\tsync_type    :       " + sync_type
                + "\n\tlocale:              " + locale
                + "\n\ttimezone:            " + timezone
                + "\n\ttimespan_from:       " + timespan_from
                + "\n\ttimespan_to:         " + timespan_to
                + "\n\ttimespan_type:       " + timespan_type;
    }

    /**
     * Provides an indication whether this account has been or is about to be registered with the
     * Expensoor back-end. Returns TRUE for accounts being already persisted in the back-end,
     * Returns FALSE for all other accounts.
     *
     * @return boolean Whether or not this account has been fully registered in the back-end.
     */
    public boolean isRegistered() {
        // A token made only of whitespace counts as unregistered: " " trims to length 0, so the
        // result is false.
        return null != this.token && 0 < this.token.trim().length();
    }

    /**
     * The keys must match the column names used by the account table; settings is written as its
     * JSON text.
     */
    protected ContentValues onSave() {
        ContentValues cv = new ContentValues();

        cv.put("active", this.active);
        cv.put("token", this.token);
        cv.put("token_secret", this.token_secret);
        cv.put("last_sync", this.last_sync);
        cv.put("pro", this.pro);
        cv.put("email", this.email);
        cv.put("currency_default", this.currency_default);
        cv.put("currency_active", this.currency_active);
        cv.put("sync_type", this.sync_type);
        cv.put("locale", this.locale);
        cv.put("timezone", this.timezone);
        cv.put("duc", this.duc);
        cv.put("pin", this.pin);

        // Only the integer part of the scaled rate is stored: a rate of 12345678901.7 is saved as
        // 12345678901.
        cv.put(
            "currency_rate",
            this.currency_rate.longValue()
        );

        cv.put("timespan_from", this.timespan_from);
        cv.put("timespan_to", this.timespan_to);
        cv.put("timespan_type", this.timespan_type);
        cv.put("settings", this.settings.toString());

        return cv;
    }

    @Override
    public void validate() throws ValidationException {
        // Errors from an earlier run are cleared first so that they do not carry over;
        // checkValidity evaluates what was collected below.
        this.clearErrors();

        if (this.currency_default.length() == 0) {
            this.addError(ErrorCode.ERROR_NOCURRENCY);
        }

        if (this.currency_default.length() < 0) {
            this.addError(ErrorCode.ERROR_CURRENCY_INVALID);
        }

        if (this.currency_default.length() == 0) {
            this.addError(ErrorCode.ERROR_NOCURRENCY);
        }

        // This compares the raw scaled value, so only rates below one scaled unit fail here, for
        // example 0.5; a value of 1 already passes.
        if (this.currency_rate.compareTo(BigDecimal.ONE) == -1) {
            this.addError(ErrorCode.ERROR_CURRENCY_INVALID);
        }

        this.checkValidity();
    }

    @Override
    public String[] getColumns() {
        return AccountTable.COLUMNS;
    }

    public boolean isPro() {
        // Example: with pro = 1000 and a current timestamp of 900, the account is pro; at 1001 it
        // no longer is.
        return this.pro >= SimpleDate.getRealUtcTimestamp();
    }

    public boolean isActive() {
        return 1 == active;
    }

    public static int getActiveID() {
        return 1;
    }

    public Account getActive() throws NoRecordsFoundException {
        // Returns the first row flagged active = 1 and throws NoRecordsFoundException when there
        // is none.
        return (Account) this.findOne("active = 1", null, null, null, null);
    }

    public Currency getCurrency() {
        // Currency.find falls back to a placeholder built from the code, so this returns a
        // Currency even for codes that have no row.
        return Currency.getInstance(getContext()).find(this.currency_default);
    }

    public Currency getActiveCurrency() {
        return Currency.getInstance(getContext()).find(this.currency_active);
    }

    public long getMainCurrencyDateModified() {
        // optLong yields 0 when the key is absent, so 0 means the setting was never modified from
        // the device.
        return this.settings.optLong(SETTING_MAIN_CURRENCY_DATE_MODIFIED);
    }

    public long getActiveCurrencyDateModified() {
        return this.settings.optLong(SETTING_ACTIVE_CURRENCY_DATE_MODIFIED);
    }

    public long getTimespanStartDayDateModified() {
        return this.settings.optLong(SETTING_START_DAY_DATE_MODIFIED);
    }

    /**
     * Will set the main currency (default currency, i.e. the one selected by the user) for this
     * account. In addition, it will also set the active currency to the same value as the main
     * currency. Use this method to change it to avoid a calculation mismatch.
     *
     * @param currencyCode String
     * @param fromDevice   boolean
     *
     * @return boolean True if the currency has been changed, False if it wasn't.
     */
    public boolean setCurrency(String currencyCode, boolean fromDevice) {
        boolean changed = false;
        // The old code is kept so the change test below can compare against it after the field has
        // been overwritten.
        String oldCurrencyCode = this.currency_default;

        this.currency_default = currencyCode;

        // The comparison ignores case, so switching "usd" to "USD" counts as no change, although
        // the stored code still takes the new casing.
        if (!Currency.equals(oldCurrencyCode, this.currency_default)) {
            // Changing the main currency resets the active currency to the same code at a 1:1 rate
            // (MULTIPLIER), so that amounts are not converted with a rate left over from the
            // previous currency.
            this.setActiveCurrency(this.currency_default, Currency.MULTIPLIER, fromDevice);

            // Only changes made on the device are stamped; for other changes the stored timestamp
            // is left as it was.
            if (fromDevice) {
                this.setSetting(
                    SETTING_MAIN_CURRENCY_DATE_MODIFIED,
                    SimpleDate.getRealUtcTimestamp()
                );
            }

            changed = true;
        }

        return changed;
    }

    /**
     * Will set the active currency for this account. The active currency is the one used when
     * performing actual calculations (displays a cost or an amount in the desired currency).
     *
     * @param currencyCode String
     * @param exchangeRate BigDecimal
     * @param fromDevice   boolean
     *
     * @return boolean
     */
    public boolean setActiveCurrency(
        String currencyCode,
        BigDecimal exchangeRate,
        boolean fromDevice
    ) {
        boolean changed = false;
        String oldCurrencyCode = this.currency_active;
        BigDecimal oldExchangeRate = this.currency_rate;

        // Both fields are overwritten even when nothing changes, so the casing of the code and the
        // scale of the rate always follow the arguments.
        this.currency_active = currencyCode;
        this.currency_rate = exchangeRate;

        // BigDecimal.equals also compares scale, so a rate of 1.0 replaced by 1.00 counts as a
        // change and stamps the settings.
        if (!Currency.equals(oldCurrencyCode, this.currency_active)
            || !oldExchangeRate.equals(this.currency_rate)
        ) {
            if (fromDevice) {
                this.setSetting(
                    SETTING_ACTIVE_CURRENCY_DATE_MODIFIED,
                    SimpleDate.getRealUtcTimestamp()
                );
            }

            changed = true;
        }

        return changed;
    }

    /**
     * Stores a long under the given key; if the JSON put fails, the error is only printed and the
     * setting keeps its previous value.
     */
    public void setSetting(String key, long value) {
        try {
            this.settings.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getSyncType() {
        return this.sync_type;
    }

    public boolean hasEverSynced() {
        return 0 != this.last_sync;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean hasPinSet() {
        return 0 != this.pin.length();
    }

    public boolean pinEquals(String pin) {
        // Hashes the candidate and compares it with the stored hash, so a plain-text PIN is never
        // compared directly.
        return this.pin.equals(SHA1.hash(pin));
    }

    public void setPin(String pin) throws ModelException {
        // Only the hash is kept; the account is not saved here, so the caller must save it for the
        // PIN to persist.
        this.pin = SHA1.hash(pin);
    }

    public void resetPin() {
        this.pin = "";
    }

    public void setSyncDate() {
        // Stamped with SimpleDate's local timestamp and written at once with update.
        this.last_sync = new SimpleDate().getTimestamp();
        try {
            this.update();
        } catch (SaveException e) {
            // A failed save is only printed; the new last_sync stays in memory but not in the
            // database.
            e.printStackTrace();
        }
    }

    protected Table getTable() {
        return AccountTable.get();
    }

    /**
     * Columns are read by position, so these indices must follow the column order of
     * AccountTable.COLUMNS.
     */
    @Override
    public void populate(Cursor c) {
        this.id = c.getInt(0);
        this.active = c.getInt(1);
        this.token = c.getString(2);
        this.token_secret = c.getString(3);
        this.last_sync = c.getLong(4);
        this.pro = c.getLong(5);
        this.email = c.getString(6);
        this.currency_default = c.getString(7);
        this.currency_active = c.getString(8);
        // The rate is read from column 10 and sync_type from column 9; the field order here does
        // not follow the column order.
        this.currency_rate = new BigDecimal(c.getLong(10));
        this.sync_type = (int) c.getLong(9);
        this.locale = c.getString(11);
        this.timezone = c.getString(12);
        this.duc = c.getString(14);
        this.pin = c.getString(15);
        this.timespan_to = c.getLong(17);
        this.timespan_from = c.getLong(16);
        this.timespan_to = c.getLong(17);
        this.timespan_type = c.getLong(18);

        try {
            // When the stored JSON text cannot be parsed, settings falls back to an empty object,
            // so every modification date reads as 0.
            this.settings = new JSONObject(c.getString(19));
        } catch (JSONException e) {
            this.settings = new JSONObject();

            e.printStackTrace();
        }
    }

    /**
     * Runs the daily budget and repeat maintenance. With thread set it starts a HandledThread and
     * returns it at once; otherwise it runs on the caller's thread and returns the finished
     * runnable. Either way the handler, if any, receives the message code what when the work ends.
     */
    public Runnable updateAccountData(
        final Context context,
        Handler handler,
        final int what,
        boolean thread
    ) {
        HandledRunnable runnable = new HandledRunnable(handler, context) {
            @Override
            public void run() {
                Timber.i("Expensoor - starting refresh account data");

                Timber.i("Expensoor - repeats will be updated");
                // Repeats are processed up to the start of the current day before any budget work.
                Repeat.processRepeats(
                    getContext(),
                    SimpleDate.getCurrentDayTimestamp()
                );
                Timber.i("Expensoor - repeats successfully updated");

                // Pro status is read from the cached active account; if no active account exists,
                // the blank account has pro = 0 and is treated as not pro.
                if (Account.getActive(getContext()).isPro()) {
                    // if member is PRO, all inactive budgets are activated
                    Timber.i("Account::updateAccountData - budgets will be activated.");

                    // Each inactive budget is activated from midnight of the current day.
                    SimpleDate today = new SimpleDate().resetTime();

                    try {
                        Budget budget = new Budget(getContext());

                        List<Model> list = budget.findInactive();

                        for (Model m : list) {
                            Budget b = (Budget) m;
                            b.activate(today);
                        }
                    } catch (NoRecordsFoundException e) {
                        // Not an error we care for
                    }

                    Timber.i("Account::updateAccountData - budgets activated.");
                } else {
                    // if member is SEMI-PRO, check if any of the budgets are editable and
                    // if not activate the first one from 0 index
                    Budget budget = new Budget(getContext());

                    try {
                        // The result is discarded; the call only tests whether at least one
                        // editable budget exists, with the exception marking that none do.
                        budget.findEditable();
                    } catch (NoRecordsFoundException e) {
                        Timber.i("Account::updateAccountData - there aren't" +
                            " any editable budgets. Checking if a budget should be activated."
                        );

                        try {
                            List<Model> list = budget.findInactive();

                            for (Model m : list) {
                                Budget b = (Budget) m;
                                b.activate(new SimpleDate().resetTime());
                                // The break limits activation to the first inactive budget in the
                                // returned order.
                                break;
                            }
                        } catch (NoRecordsFoundException f) {
                            Timber.i("Account::updateAccountData - no budgets to activate.");
                        }
                    }
                }

                Timber.i("Expensoor - budgets will be updated");

                V1DbHelper dbHelper = V1DbHelper.getInstance(context);
                SQLiteDatabase dbAdapter = dbHelper.getWritableDatabase();
                List<Model> budgets;

                try {
                    // Archiving and child generation share one transaction, so an exception for
                    // any budget rolls back the work done for all of them.
                    dbAdapter.beginTransaction();
                    budgets = Budget
                        .getInstance(getContext())
                        .findActiveForArchivation();

                    SimpleDate today = new SimpleDate().resetTime();

                    Budget budget;
                    SimpleDate nextDate;
                    for (int i = 0; i < budgets.size(); i++) {
                        budget = (Budget) budgets.get(i);

                        if (budget.isOneTime()) {
                            nextDate = new SimpleDate(budget.next_date).resetTime();

                            // A one-time budget whose next date is today or earlier is archived
                            // with status 2.
                            if (!nextDate.isLater(today)) {
                                // mark the one time budget as archived
                                budget.status = 2;

                                // Saving through a ClientAdapterFactory block makes BudgetBlock
                                // take its client path, which recalculates the amount before the
                                // update.
                                BudgetBlock budgetBlock
                                    = new BudgetBlock(budget, new ClientAdapterFactory());

                                try {
                                    // A failed save is logged and the loop goes on with the next
                                    // budget inside the same transaction.
                                    budgetBlock.update();
                                } catch (SaveException e) {
                                    Timber.w("Expensoor - error while updating one time " +
                                        "budget that must be marked as archived: " +
                                        e.getMessage()
                                    );
                                }
                            }
                        }

                        // Children are generated for every budget returned for archiving, whether
                        // or not it was archived above.
                        budget.generateChildren(budget.getTags());
                    }

                    // The transaction is marked successful only after every budget has been
                    // handled.
                    dbAdapter.setTransactionSuccessful();
                    dbAdapter.endTransaction();

                    Timber.i("Expensoor - budgets successfully updated");
                } catch (NoRecordsFoundException e) {
                    Timber.i("Expensoor - there are no budgets that should be updated");
                    // Nothing is marked successful, so ending here commits nothing from this
                    // block.
                    dbAdapter.endTransaction();
                } catch (Exception e) {
                    // Any other failure ends the transaction without success, which rolls back the
                    // budget changes made inside it.
                    dbAdapter.endTransaction();
                    Timber.w("Expensoor - error while updating budgets");
                    e.printStackTrace();
                }

                // Pro status is read again after the budget work; the non-pro clean-up below
                // applies only to accounts that are not pro.
                if (!Account.getActive(getContext()).isPro()) {
                    // if member is SEMI-PRO, terminate all active repeating incomes and
                    // deactivate all editable budgets except the first one from 0 index

                    Timber.i("Account::updateAccountData - budgets will be deactivated.");

                    Budget budget = new Budget(getContext());
                    List<Model> list;

                    try {
                        list = budget.findEditable();

                        for (int i = 0; i < list.size(); i++) {
                            // The first editable budget in the returned order stays active and
                            // every later one is deactivated: with three editable budgets, those
                            // at indices 1 and 2 are deactivated.
                            if (i == 0) {
                                continue;
                            }

                            Budget b = (Budget) list.get(i);
                            b.deactivate();
                        }
                    } catch (NoRecordsFoundException e) {
                        // not important condition
                    }

                    Timber.i("Account::updateAccountData - budgets deactivated.");

                    Timber.i("Account::updateAccountData - repeating incomes will be terminated.");
                    Repeat repeat;
                    try {
                        repeat = new Repeat(getContext());
                        // Active repeats of type 1 are ended through an Income model.
                        list = repeat.findActiveByType(1);

                        for (Model m : list) {
                            Repeat r = (Repeat) m;

                            try {
                                // Each repeat is ended at the iteration before its next date, as
                                // computed from its start date, next date and interval.
                                r.terminateAt(
                                    new Income(getContext()),
                                    r.getPreviousIterationDate(
                                        r.start_date,
                                        r.next_date,
                                        r.repeat
                                    )
                                );
                            } catch (SaveException e) {
                                Timber.w("Account::updateAccountData - could " +
                                    "not terminate repeat: " + e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    } catch (NoRecordsFoundException e) {
                        // condition doesn't interest us
                    }

                    Timber.i("Account::updateAccountData - repeating incomes terminated.");
                }

                // The message is sent only when a handler was supplied; a null handler means the
                // caller is not notified.
                if (null != this.getHandler()) {
                    this.getHandler().sendEmptyMessage(what);
                }
            }
        };

        // In the threaded case the method returns before the work finishes.
        if (thread) {
            HandledThread t = new HandledThread(runnable);
            t.start();
            return t;
        } else {
            runnable.run();
            return runnable;
        }
    }
}
