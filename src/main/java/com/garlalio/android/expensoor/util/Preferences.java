/*
 * Wraps the default SharedPreferences in a process-wide singleton. Writes go into one shared
 * Editor that edit creates on demand. put and remove only stage changes, and save commits them and
 * drops the editor so the next write starts a new one. Reads go straight to SharedPreferences, so
 * staged values stay invisible to the getters until save. Typed accessors cover the reminder time
 * and the exchange-rate timestamp.
 */
package com.garlalio.android.expensoor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The app's default shared preferences. put stages a value, save writes the staged values,
 * putAndSave does both.
 */
public class Preferences {
	private static final String REMINDER_STATE = "Telbelia_pref_reminder_state";
	private static final String REMINDER_HOUR = "Telbelia_pref_reminder_hour";
	private static final String REMINDER_MINUTE = "Telbelia_pref_reminder_minute";
	private static final String LAST_EXCHANGE_RATES_UPDATE = "Telbelia_pref_last_exchange_rates_update";
	private static final int DEFAULT_REMINDER_HOUR = 20;

	private static Preferences instance;

	private final SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	private Preferences(Context context) {
		// The application context is used so the singleton does not keep the first caller's
		// activity alive.
		preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public static synchronized Preferences getInstance(Context context) {
		if (instance == null) {
			instance = new Preferences(context);
		}
		return instance;
	}

	/**
	 * Drops the singleton so the next getInstance builds a new one. Anything staged on the old
	 * instance's editor and not yet saved is lost with it.
	 */
	public static synchronized void resetInstance() {
		instance = null;
	}

	public SharedPreferences.Editor edit() {
		if (editor == null) {
			editor = preferences.edit();
		}
		return editor;
	}

	public void put(String key, boolean value) { edit().putBoolean(key, value); }
	public void put(String key, int value) { edit().putInt(key, value); }
	public void put(String key, long value) { edit().putLong(key, value); }
	public void put(String key, float value) { edit().putFloat(key, value); }
	public void put(String key, String value) { edit().putString(key, value); }

	public void remove(String key) {
		edit().remove(key);
	}

	/**
	 * Removes every preference (sign out).
	 */
	public void clear() {
		edit().clear();
		// The clear is committed at once, together with anything staged earlier on the same
		// editor.
		save();
	}

	public void save() {
		if (editor != null) {
			// commit writes to storage on the calling thread and blocks until it is done.
			editor.commit();
			// Clearing the field makes the next put start a fresh editor, so save without staged
			// changes is a no-op.
			editor = null;
		}
	}

	public void putAndSave(String key, boolean value) { put(key, value); save(); }
	public void putAndSave(String key, int value) { put(key, value); save(); }
	public void putAndSave(String key, long value) { put(key, value); save(); }
	public void putAndSave(String key, String value) { put(key, value); save(); }

	public boolean contains(String key) {
		return preferences.contains(key);
	}

	public boolean getBoolean(String key) { return preferences.getBoolean(key, false); }
	public boolean getBoolean(String key, boolean def) { return preferences.getBoolean(key, def); }
	public int getInt(String key) { return preferences.getInt(key, 0); }
	public int getInt(String key, int def) { return preferences.getInt(key, def); }
	public long getLong(String key, long def) { return preferences.getLong(key, def); }
	public float getFloat(String key, float def) { return preferences.getFloat(key, def); }
	public String getString(String key, String def) { return preferences.getString(key, def); }

	/**
	 * A JSON array stored as text; empty when missing or unreadable.
	 */
	public JSONArray getArray(String key) {
		try {
			// A missing key reads as "[]", which gives an empty array.
			return new JSONArray(preferences.getString(key, "[]"));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	public boolean getReminderState() { return getBoolean(REMINDER_STATE, false); }
	public int getReminderHour() { return getInt(REMINDER_HOUR, DEFAULT_REMINDER_HOUR); }
	public int getReminderMinute() { return getInt(REMINDER_MINUTE, 0); }

	/**
	 * When exchange rates were last stored, or null if never.
	 */
	public SimpleDate getLastExchangeRatesUpdate() {
		long timestamp = getLong(LAST_EXCHANGE_RATES_UPDATE, 0);
		// A stored 0 means never set, so the getLong default of 0 and an explicit 0 both give
		// null.
		return 0 == timestamp ? null : new SimpleDate(timestamp);
	}

	public void setLastExchangeRatesUpdate() {
		putAndSave(LAST_EXCHANGE_RATES_UPDATE, SimpleDate.getRealUtcTimestamp());
	}
}
