/*
 * Converts repeating-entry templates between the sync JSON and the Repeat model, returning a
 * RepeatBlock with resolved tags on read and emitting amount, rate, dates, repeat kind, type and
 * tag names on write. Both directions pass the repeat kind through a pair of mapping methods that
 * return their input unchanged.
 */
package com.garlalio.android.expensoor.model.syncdatagenerator;

import com.garlalio.android.expensoor.locale.NumberFormat;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.model.Repeat;
import com.garlalio.android.expensoor.model.RepeatBlock;
import com.garlalio.android.expensoor.model.Storable;
import com.garlalio.android.expensoor.model.SyncAdapter.ServerAdapterFactory;
import com.garlalio.android.expensoor.model.SyncModel;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.v1.InvalidDateException;
import com.garlalio.android.expensoor.util.SimpleDate;
import com.garlalio.android.expensoor.util.StringHelper;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class RepeatDataGenerator extends DataGenerator {
	
	@Override
	public Storable generateModel(SyncModel model, JSONObject jsonObject) throws DataGeneratorException {
		
		try {
			// SyncModel
			super.generateModel(model, jsonObject);
			
			Repeat repeat = (Repeat) model;
			
			repeat.rel_account_id = Account.getActiveID();
			// Amount and rate follow the same scaling as entries: whole-number amount, rate
			// multiplied by Currency.MULTIPLIER here and divided by it on write.
			repeat.amount = new BigDecimal(jsonObject.getLong("amount"));
			repeat.exchange_rate = new BigDecimal(jsonObject.getDouble("rate")).multiply(Currency.MULTIPLIER);
			repeat.description = jsonObject.getString("description");
			repeat.currency = Currency.getInstance(repeat.getContext()).find(jsonObject.getString("currency"));
			// Type must be set before generateTags below, which uses it to choose the tag kind for
			// lookups.
			repeat.type = jsonObject.getInt("type");
			repeat.repeat = repeatTypeFromJSONObjectType(jsonObject.getInt("repeat"));
			// All three dates are required; a missing key or an invalid date string aborts the
			// conversion.
			repeat.start_date = new SimpleDate(jsonObject.getString("start_date")).getDateTimestamp();
			repeat.end_date = new SimpleDate(jsonObject.getString("end_date")).getDateTimestamp();
			repeat.next_date = new SimpleDate(jsonObject.getString("next_date")).getDateTimestamp();
			
			// end_after is optional; when absent the model keeps its current value.
			if (jsonObject.has("end_after")){
				repeat.end_after = jsonObject.getInt("end_after");
			}
			
			// A tag uuid with no local match aborts through the NoRecordsFoundException handler.
			return new RepeatBlock(repeat, new ServerAdapterFactory(), generateTags(model.getContext(), jsonObject, repeat.type));
		} catch (JSONException e) {
			throw new DataGeneratorException("Missing data in JSON object.", e);
		} catch (NoRecordsFoundException e) {
			throw new DataGeneratorException("Missing data in database to build entry.", e);
		} catch (InvalidDateException e) {
			throw new DataGeneratorException("Data contains invalid date.", e);
		}
	}

	@Override
	public JSONObject generateJSONObject(SyncModel model) throws DataGeneratorException {
		
		Repeat repeat = (Repeat) model;
		
		// default data
		JSONObject jsonObj = super.generateJSONObject(repeat);
		
		try {
			
			jsonObj.put("amount", repeat.amount);
			jsonObj.put("currency", repeat.currency.code);
			
			// Rounded to NumberFormat's precision and mode before becoming a double, the same way
			// EntryDataGenerator sends the rate.
			jsonObj.put("rate", repeat.exchange_rate.divide(Currency.MULTIPLIER, NumberFormat.roundingPrecision, NumberFormat.roundingMode).doubleValue());
			jsonObj.put("description", StringHelper.unicodeEscape(repeat.description));
			jsonObj.put("start_date", new SimpleDate(repeat.start_date, true).getDateString());
			jsonObj.put("next_date", new SimpleDate(repeat.next_date, true).getDateString());
			jsonObj.put("end_date", new SimpleDate(repeat.end_date, true).getDateString());
			jsonObj.put("repeat", repeatTypeToJSONObjectType(repeat.repeat));
			jsonObj.put("type", repeat.type);
			
			addTags(jsonObj, repeat.getTags());
			
			return jsonObj;
		} catch (JSONException e) {
			throw new DataGeneratorException("Could not put sync model data into JSON Object.", e);
		}
	}
	
	/**
	 * Identity mapping, paired with repeatTypeFromJSONObjectType so that writing and reading stay
	 * inverse.
	 */
	private int repeatTypeToJSONObjectType(int repeat){
		
		return repeat;
		
	}
	
	private int repeatTypeFromJSONObjectType(int repeat){
		
		return repeat;
	}
}
