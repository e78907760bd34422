/*
 * Holds the user's account row: sync credentials, pro expiry, default and active currencies with a
 * scaled rate, PIN hash, timespan and a JSON settings object. A static instance caches the row
 * with active = 1; getActive(context) loads it, and setInstance and resetInstance replace or clear
 * it. onSave and populate map the fields to and from the AccountTable columns, the currency
 * setters stamp local modification times into settings, and updateAccountData runs repeat and
 * budget upkeep whose steps depend on whether the account is pro.
 */
package com.garlalio.android.expensoor.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.garlalio.android.expensoor.db.DbAdapter;
import com.garlalio.android.expensoor.db.Model;
import com.garlalio.android.expensoor.model.SyncAdapter.ClientAdapterFactory;
import com.garlalio.android.expensoor.model.exception.ModelException;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.model.exception.ValidationException;
import com.garlalio.android.expensoor.v1.model.table.AccountTable;
import com.garlalio.android.expensoor.v1.model.table.Table;
import com.garlalio.android.expensoor.oauth.OauthToken;
import com.garlalio.android.expensoor.util.HandledRunnable;
import com.garlalio.android.expensoor.util.HandledThread;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.Preferences;
import com.garlalio.android.expensoor.util.RecentCurrency;
import com.garlalio.android.expensoor.util.SHA1;
import com.garlalio.android.expensoor.util.SimpleDate;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is Singleton. To get Account instance, use Account.getActive(context)
 * 
 */
public class Account extends Model {

	private static final String SETTING_ACTIVE_CURRENCY_DATE_MODIFIED = "active_currency_date_modified";
	private static final String SETTING_MAIN_CURRENCY_DATE_MODIFIED = "main_currency_date_modified";
	public static final String SETTING_START_DAY_DATE_MODIFIED = "start_day_date_modified";
	public static final String SETTING_DATA_CHANGED = "data_changed";

	// variables

	private static Account instance;

	public String email = "";
	/**
	 * Pro expiry as a UTC timestamp, checked in isPro; 0 means not pro.
	 */
	public long pro = 0;
	public String token = "";
	public String token_secret = "";
	/**
	 * 0 means the account has never synced, as hasEverSynced reads it.
	 */
	public long last_sync = 0;
	public String currency_default = "USD";
	public int active = 0;
	public String currency_active = "";
	/**
	 * Scaled by Currency.MULTIPLIER, so the default means a 1:1 rate.
	 */
	public BigDecimal currency_rate = Currency.MULTIPLIER;
	public int sync_type = SYNC_TYPE_WIFI;
	public String locale ="";
	public String timezone = "";
	@Deprecated
	public int initial_sync = 0;

	public String duc = "";
	/**
	 * Holds the value from SHA1.hash, or an empty string when no PIN is set.
	 */
	public String pin = "";
	
	/**
	 * Named long values such as the modification stamps; saved as a JSON string in the settings
	 * column.
	 */
	private JSONObject settings = new JSONObject();

	public long timespan_from = 0;
	public long timespan_to = 0;
	public long timespan_type = 0;

	public static final int SYNC_TYPE_ALWAYS = 0;
	public static final int SYNC_TYPE_WIFI = 1;
	public static final int SYNC_TYPE_MOBILE = 2;
	public static final int SYNC_TYPE_NEVER = 3;
	
	public Account(Context context) {
		super(context);
	}

	public static Account getActive(Context context) {
		// If no row has active = 1, instance stays the blank Account created just before, so
		// callers get an unregistered account rather than null, and later calls reuse it without
		// querying again.
		if (null == instance) {
			try {
				// The application context is used so the cached instance does not hold a
				// shorter-lived context.
				instance = new Account(context.getApplicationContext());
				instance = instance.getActive();
			} catch (NoRecordsFoundException e) {
				Log.e("No Active account");
			}
		}
		return instance;
	}

	public static void setInstance(Account a) {
		instance = a;
	}

	public static void resetInstance() {
		instance = null;
	}

	@Override
	public String toString() {
		return "Account\n\tid:                  " + id + "\n\tactive:              " + active + 
			   "\n\ttoken:               " + token + 
			   "\n\ttoken_secret         " + token_secret + 
			   "\n\tlast_sync:           " + last_sync + 
			   "\n\tpro:                 " + pro + 
			   "\n\temail:               " + email + 
			   "\n\tcurrency_default:    " + currency_default + 
			   "\n\tcurrency_active:     " + currency_active + 
			   "\n\tcurrency_rate:       " + currency_rate + 
			   "\n\tsync_type    :       " + sync_type + 
			   "\n\tlocale:              " + locale + 
			   "\n\ttimezone:            " + timezone + 
			   "\n\ttimespan_from:       " + timespan_from + 
			   "\n\ttimespan_to:         " + timespan_to + 
			   "\n\ttimespan_type:       " + timespan_type;
	}


	/**
	 * Fills this object as a newly registered, active account: tokens, email and pro expiry from
	 * the arguments, sync always, rate 1:1, and the device's current locale and time zone. An
	 * empty duc keeps the previous value; otherwise its hash is stored, and a hashing failure
	 * becomes SaveException after the earlier fields have already changed.
	 */
	public void register(OauthToken token, String email, long pro, String duc, int start_day) throws SaveException {
		this.active = 1;
		this.token = token.value;
		this.token_secret = token.secret;
		this.last_sync = 0;
		this.pro = pro;
		this.email = email;
		// An empty default currency makes validate report ERROR_NOCURRENCY until setCurrency gives
		// one.
		this.currency_default = "";
		this.sync_type = SYNC_TYPE_ALWAYS;
		this.currency_rate = Currency.MULTIPLIER;
		this.locale = String.valueOf(Locale.getDefault());
		this.timezone = TimeZone.getDefault().getID(); 
		try {
			if (! duc.equals("")) {
				this.duc = SHA1.hash(duc);
			}
		} catch (Exception e) {
			Log.w("Account::register - could not hash duc.");
			e.printStackTrace();
			throw new SaveException("Account::register - could not hash duc.");
		}
		pin = "";

		Timespan timespan = new Timespan(getContext());
		timespan.setToFinancialMonth( this, 1, true);
		
		Preferences.getInstance(context).putAndSave( "Telbelia_pref_sounds", true);

	}


	public boolean isRegistered() {
		// A null, empty or whitespace-only token counts as not registered.
		return null != token && token.trim().length() > 0;
	}

	@Override
	protected ContentValues onSave() {
		ContentValues cv = new ContentValues();
		cv.put("active", active);
		cv.put("token", token);
		cv.put("token_secret", token_secret);
		cv.put("last_sync", last_sync);
		cv.put("pro", pro);
		cv.put("email", email);
		cv.put("currency_default", currency_default);
		cv.put("currency_active", currency_active);
		// The rate is stored as a long, so any fraction of a scaled unit is dropped; 1.2 at the
		// MULTIPLIER scale is stored as 12000000000.
		cv.put("currency_rate", currency_rate.longValue());
		cv.put("sync_type", sync_type);
		cv.put("locale", locale);
		cv.put("timezone", timezone);
		cv.put("duc", duc);
		cv.put("pin", pin);
		cv.put("timespan_from", timespan_from);
		cv.put("timespan_to", timespan_to);
		cv.put("timespan_type", timespan_type);
		cv.put("settings", settings.toString());
		return cv;
	}

	@Override
	public void validate() throws ValidationException {
		clearErrors();

		if(currency_default.length() == 0) {
			addError(ErrorCode.ERROR_NOCURRENCY);
		}
		
		if(currency_default.length() < 0) {
			addError(ErrorCode.ERROR_CURRENCY_INVALID);
		}

		if (currency_default.length() == 0) {
			addError(ErrorCode.ERROR_NOCURRENCY);
		}
		
		// Rates are scaled, so this flags a rate of zero or below rather than a plain rate under
		// 1.
		if (currency_rate.compareTo(BigDecimal.ONE) == -1) {
			addError(ErrorCode.ERROR_CURRENCY_INVALID);
		}

		checkValidity();
	}

	@Override
	public String[] getColumns() {
		return AccountTable.COLUMNS;
	}
	
	public boolean isPro() {
		// Because pro holds an expiry time, 0 or any past timestamp gives false.
		return pro >= SimpleDate.getRealUtcTimestamp();
	}

	public boolean isActive() {
		return active == 1;
	}

	public static int getActiveID() {
		// Returns 1 whatever row is loaded.
		return 1;
	}

	public Account getActive() throws NoRecordsFoundException {
		// Throws NoRecordsFoundException when no row has active = 1.
		return (Account)findOne("active = 1", null, null, null, null);
	}
	
	public Currency getCurrency() {
		// Currency.find never returns null; an unknown code yields an unsaved 1:1 placeholder.
		return (Currency) Currency.getInstance(getContext()).find( currency_default);
	}


	public Currency getActiveCurrency() {
		return (Currency) Currency.getInstance(getContext()).find(currency_active);
	}

	public long getMainCurrencyDateModified() {
		// optLong returns 0 when the key was never set.
		return settings.optLong( Account.SETTING_MAIN_CURRENCY_DATE_MODIFIED);
	}
	
	public long getActiveCurrencyDateModified() {
		return settings.optLong( Account.SETTING_ACTIVE_CURRENCY_DATE_MODIFIED);
	}
	
	public long getTimespanStartDayDateModified() {
		return settings.optLong( Account.SETTING_START_DAY_DATE_MODIFIED);
	}

	/**
	 * Returns false and does nothing more when the new code matches the old one ignoring case,
	 * e.g. "usd" to "USD". On a change it clears the recent currencies and makes the same code
	 * active at 1:1; only a local change stamps SETTING_MAIN_CURRENCY_DATE_MODIFIED.
	 */
	public boolean setCurrency( String currency_code, boolean local_setting) {
		boolean changed = false;
		String old_currency = currency_default;
		currency_default = currency_code;
		// Currency.equals lowercases both codes, so a null code on either side throws
		// NullPointerException.
		if( Currency.equals( old_currency, currency_default)) {
			return changed;
		}

		changed = true;

		RecentCurrency rc = new RecentCurrency(context);
		rc.reset();
		setActiveCurrency(currency_default, Currency.MULTIPLIER, local_setting);

		if (local_setting)
			setSetting(Account.SETTING_MAIN_CURRENCY_DATE_MODIFIED, SimpleDate.getRealUtcTimestamp());

		return changed;
	}

	/**
	 * The new values are assigned and added to the recent list before the comparison, so even an
	 * unchanged call records them. BigDecimal.equals also compares scale, so 1.0 and 1.00 count as
	 * a change.
	 */
	public boolean setActiveCurrency( String currency, BigDecimal rate, boolean local_setting) {
		boolean changed = false;
		String old_currency = currency_active;
		BigDecimal old_rate = currency_rate;

		currency_active = currency;
		currency_rate = rate;

		RecentCurrency rc = new RecentCurrency(context);
		rc.add(currency, rate);

		if( Currency.equals( old_currency, currency_active) && old_rate.equals(currency_rate)) {
			return changed;
		}

		changed = true;

		if (local_setting)
			setSetting(Account.SETTING_ACTIVE_CURRENCY_DATE_MODIFIED, SimpleDate.getRealUtcTimestamp());

		return changed;
	}

	public void setSetting( String name, long value) {
		try {
			// On failure the exception is only printed and the setting keeps its old value or
			// stays absent.
			settings.put( name, value);
		} catch( JSONException e) {
			e.printStackTrace();
		}
	}
	
	public int getSyncType() {
		return sync_type;
	}

	public boolean hasEverSynced() {
		return 0 != last_sync;
	}

	public boolean hasPinSet() {
		return pin.length() != 0;
	}

	public boolean pinEquals(String pin) {
		try {
			// Hashes the candidate the same way setPin does and compares it with the stored hash;
			// a hashing error gives false.
			return this.pin.equals(SHA1.hash(pin));
		} catch (NoSuchAlgorithmException e) {
			Log.e("Account - error while trying to compare pins.");
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			Log.e("Account - error while trying to compare pins.");
			e.printStackTrace();
		}
		return false;
	}

	public void setPin(String pin) throws ModelException {
		try {
			this.pin = SHA1.hash(pin);
		} catch (NoSuchAlgorithmException e) {
			throw new ModelException("Account - set pin - could not set pin.", e);
		} catch (UnsupportedEncodingException e) {
			throw new ModelException("Account - set pin - could not set pin.", e);
		}
	}

	public void resetPin() {
		this.pin = "";
	}
	
	public void setSyncDate() {
		// Saves right away; if the update fails the exception is only printed and the new time
		// stays in memory only.
		this.last_sync =  new SimpleDate().getTimestamp();
		
		try {
			update();
		} catch (SaveException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected Table getTable() {
		return AccountTable.get();
	}
	
	@Override
	public void populate(Cursor cursor)
	{
		// Column positions must follow the order of AccountTable.COLUMNS; column 13 is not read
		// here.
		this.id = cursor.getInt(0);
		this.active = cursor.getInt(1);
		this.token = cursor.getString(2);
		this.token_secret = cursor.getString(3);
		this.last_sync = cursor.getLong(4);
		this.pro = cursor.getLong(5);
		this.email = cursor.getString(6);
		this.currency_default = cursor.getString(7);
		this.currency_active = cursor.getString(8);
		this.currency_rate = new BigDecimal(cursor.getLong(10));
		this.sync_type= (int) cursor.getLong(9);
		this.locale = cursor.getString(11);
		this.timezone = cursor.getString(12);
		this.duc = cursor.getString(14);
		this.pin = cursor.getString(15);
		this.timespan_to = cursor.getLong(17);
		this.timespan_from = cursor.getLong(16);
		this.timespan_to = cursor.getLong(17);
		this.timespan_type = cursor.getLong(18);

		try{
			// Unparsable settings are replaced by an empty object, so the modification getters
			// then return 0.
			settings = new JSONObject( cursor.getString(19));
		}catch( JSONException e) {
			settings = new JSONObject();
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * handledMessageWhat is send after repeats and budgets have been updated.
	 */
	public Runnable updateAccountData( Context context, Handler h, final int handledMessageWhat, boolean create_thread) {
		// Runs in order: repeats, budget activation, archiving and regeneration in one
		// transaction, the limits for non-pro accounts, and finally the handler message.
		Runnable task = new HandledRunnable(h, context) {
			
			@Override
			public void run() {
				Log.i("Expensoor - starting refresh account data");
				
				Log.i("Expensoor - repeats will be updated");
				// Creates the entries that repeats owe up to the start of the current day.
				Repeat.processRepeats( getContext(), SimpleDate.getCurrentDayTimestamp());
				Log.i("Expensoor - repeats successfully updated");

				// A pro account gets every inactive budget activated as of today.
				if( Account.getActive( getContext()).isPro()) {
					Log.i("Account::updateAccountData - budgets will be activated.");
					SimpleDate today = new SimpleDate().resetTime();

					try {
						Budget b = new Budget( getContext());
						for( Model model : b.findInactive()) {
							b = (Budget) model;
							b.activate( today);
						}
					} catch( NoRecordsFoundException e) {
						// ok
					}

					Log.i("Account::updateAccountData - budgets activated.");
				} else {
					Budget b = new Budget( getContext());
					try {
						// The result is unused; only whether it throws matters, and only when no
						// budget is editable is the first inactive one activated, the break
						// stopping after one.
						b.findEditable();
					} catch( NoRecordsFoundException e) {
						// there aren't any editable budgets
						Log.i("Account::updateAccountData - there aren't any editable budgets. Checking if a budget should be activated.");
						try {
							for( Model model : b.findInactive()) {
								b = (Budget) model;
								b.activate( new SimpleDate().resetTime());
								break;
							}
						} catch( NoRecordsFoundException e1) {
							Log.i("Account::updateAccountData - no budgets to activate.");
						}
					}
				}
				
				Log.i("Expensoor - budgets will be updated");
				try {
					// Both catch branches end the transaction without marking it successful, so a
					// failure in any budget leaves none of these changes committed.
					DbAdapter.beginTransaction( getContext());

					List<Model> active_budgets = Budget.getInstance( getContext()).findActiveForArchivation();
					SimpleDate today = new SimpleDate().resetTime();

					for( int i = 0; i < active_budgets.size(); i++) {
						Budget budget = (Budget) active_budgets.get(i);

						if (budget.isOneTime()) {
							SimpleDate end = new SimpleDate(budget.next_date).resetTime();
							// check if budget has ended
							if( !end.isLater( today)) {
								// the budget has ended, mark it as archived
								budget.status = 2;

								// Updating through BudgetBlock with ClientAdapterFactory runs its
								// client-side precommit, which recalculates the amount and applies
								// rollover.
								BudgetBlock b = new BudgetBlock( budget, new ClientAdapterFactory());
								try {
									b.update();
								} catch (SaveException e) {
									Log.w("Expensoor - error while updating one time budget that must be marked as archived: " + e.getMessage());
								}
							}
						}
						// Runs for every budget in the list, archived or not.
						budget.generateChildren( budget.getTags());
					}

					DbAdapter.setTransactionSuccessfull( getContext());
					Log.i("Expensoor - budgets successfully updated");
				} catch(NoRecordsFoundException e) {
					Log.i("Expensoor - there are no budgets that should be updated");
					DbAdapter.endTransaction( getContext());
				} catch(Exception e) {
					DbAdapter.endTransaction( getContext());
					Log.e("Expensoor - error while updating budgets");
					e.printStackTrace();
				}

				if( !Account.getActive( getContext()).isPro()) {
					Log.i("Account::updateAccountData - budgets will be deactivated.");
					Budget b = new Budget( getContext());
					try {
						List<Model> editable = b.findEditable();
						for( int i = 0; i < editable.size(); i++) {
							// Index 0 is skipped, so the first editable budget stays active and
							// every later one is deactivated.
							if( 0 != i) {
								b = (Budget) editable.get(i);
								b.deactivate();
							}
						}
					} catch( NoRecordsFoundException e) {
						// ok
					}

					Log.i("Account::updateAccountData - budgets deactivated.");

					Log.i("Account::updateAccountData - repeating incomes will be terminated.");

					try {
						Repeat r = new Repeat( getContext());
						// type 1: repeating incomes
						for( Model model : r.findActiveByType( 1)) {
							r = (Repeat) model;
							try {
								// Each active income repeat is ended at the iteration before its
								// next_date.
								r.terminateAt( new Income( getContext()), r.getPreviousIterationDate( r.start_date, r.next_date, r.repeat));
							} catch( SaveException e) {
								Log.e("Account::updateAccountData - could not terminate repeat: " + e.getMessage());
								e.printStackTrace();
							}
						}
					} catch( NoRecordsFoundException e) {
						// ok
					}

					Log.i("Account::updateAccountData - repeating incomes terminated.");
				}

				// The message is sent only when a handler was given.
				if( null != getHandler()) {
					getHandler().sendEmptyMessage( handledMessageWhat);
				}
			}
		};

		// With create_thread the method returns the started HandledThread at once; otherwise the
		// work runs on the calling thread and the runnable is returned after it has finished.
		if( create_thread) {
			HandledThread t = new HandledThread( task);
			task = t;

			t.start();
		} else {
			task.run();
		}


		return task;
	}
	

	/**
	 * Marks that local data changed since the last sync (kept in the settings, saved with the account).
	 */
	public void setDataChanged(boolean changed) {
		// Stored as 1 or 0 in settings and written to the database only when the account is next
		// saved.
		setSetting(SETTING_DATA_CHANGED, changed ? 1 : 0);
	}
}
