package com.garlalio.android.expensoor.util;

import android.content.Context;

import com.garlalio.android.expensoor.model.Currency;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The recently used currencies with the rate used, newest first, kept in the preferences.
 */
public class RecentCurrency {
	private static final String KEY = "Telbelia_pref_recent_currencies";
	private static final int MAX_COUNT = 5;

	private final Context context;

	public RecentCurrency(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Puts the currency first; an earlier use of the same code is dropped.
	 */
	public void add(String code, BigDecimal rate) {
		JSONArray stored = Preferences.getInstance(context).getArray(KEY);
		JSONArray updated = new JSONArray();
		try {
			updated.put(new JSONObject().put("code", code).put("rate", rate.toPlainString()));
			for (int i = 0; i < stored.length() && updated.length() < MAX_COUNT; i++) {
				JSONObject item = stored.getJSONObject(i);
				if (!Currency.equals(code, item.getString("code"))) {
					updated.put(item);
				}
			}
		} catch (JSONException e) {
			Log.e("RecentCurrency - could not add " + code + ": " + e.getMessage());
			return;
		}
		Preferences.getInstance(context).putAndSave(KEY, updated.toString());
	}

	/**
	 * The stored currencies, newest first, each with the rate it was used at.
	 */
	public List<Currency> getAll() {
		List<Currency> currencies = new ArrayList<Currency>();
		JSONArray stored = Preferences.getInstance(context).getArray(KEY);
		for (int i = 0; i < stored.length(); i++) {
			JSONObject item = stored.optJSONObject(i);
			if (item == null) {
				continue;
			}
			Currency currency = Currency.getInstance(context).find(item.optString("code"));
			currency.rate = new BigDecimal(item.optString("rate", Currency.MULTIPLIER.toPlainString()));
			currencies.add(currency);
		}
		return currencies;
	}

	public void reset() {
		Preferences.getInstance(context).putAndSave(KEY, new JSONArray().toString());
	}
}
