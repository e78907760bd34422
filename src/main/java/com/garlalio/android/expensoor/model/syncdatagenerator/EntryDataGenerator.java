/*
 * Converts entries between the sync JSON and the Entry model. Reading fills sync fields, amount,
 * rate, description, date and currency, links the entry to a local Repeat by uuid, and returns an
 * EntryBlock with the resolved tags; it may also save that Repeat as a side effect. Writing emits
 * the same fields, a nested "repeat" object when the entry belongs to one, and the tag names.
 */
package com.garlalio.android.expensoor.model.syncdatagenerator;

import com.garlalio.android.expensoor.locale.NumberFormat;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.model.Entry;
import com.garlalio.android.expensoor.model.EntryBlock;
import com.garlalio.android.expensoor.model.Repeat;
import com.garlalio.android.expensoor.model.Storable;
import com.garlalio.android.expensoor.model.SyncAdapter.ServerAdapterFactory;
import com.garlalio.android.expensoor.model.SyncModel;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.v1.InvalidDateException;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.SimpleDate;
import com.garlalio.android.expensoor.util.StringHelper;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class EntryDataGenerator extends DataGenerator {
	
	@Override
	public Storable generateModel(SyncModel model, JSONObject jsonObject) throws DataGeneratorException {
		
		try {
			// SyncModel
			super.generateModel(model, jsonObject);
			
			Entry entry = (Entry) model;
			
			entry.rel_account_id = Account.getActiveID();
			// Amount is taken as a whole number.
			entry.amount = new BigDecimal(jsonObject.getLong("amount"));
			// The JSON rate is scaled up by Currency.MULTIPLIER for storage and generateJSONObject
			// divides by the same constant, so a rate r is stored as r times MULTIPLIER.
			entry.exchange_rate = new BigDecimal(jsonObject.getDouble("rate")).multiply(Currency.MULTIPLIER);
			entry.description = jsonObject.getString("description");
			entry.date = new SimpleDate(jsonObject.getString("date")).getDateTimestamp();
			// Currency is resolved by its code; generateJSONObject writes currency.code, so both
			// directions use the same key.
			entry.currency = Currency.getInstance(entry.getContext()).find(jsonObject.getString("currency"));
	
			if (jsonObject.has("repeat")){
				JSONObject jsonRepeat = jsonObject.getJSONObject("repeat");
				
				// The Repeat must already exist locally; if findByUuid throws
				// NoRecordsFoundException the whole entry fails.
				Repeat repeat = (Repeat) Repeat.getInstance(model.getContext()).findByUuid(jsonRepeat.getString("uuid"));
				entry.repeat = repeat.id;
				entry.iteration = jsonRepeat.getInt("iteration");
				
				// if iteration is higher than current iteration increment repeat iteration
				if (repeat.iteration < entry.iteration){
					
					// Keeps the Repeat's iteration at the highest seen; for example stored 3 and
					// incoming 5 sets it to 5 and saves, while incoming 2 or 3 writes nothing. A
					// failed save aborts the entry even though its fields were already set.
					repeat.iteration = entry.iteration;
					try {repeat.update();} catch(SaveException e){
						throw new DataGeneratorException("Could not update repeat iteration.", e);
					}
				}
			}
			
			// Tags are looked up through a Tag created for the entry's own type.
			return new EntryBlock(entry, new ServerAdapterFactory(), generateTags(model.getContext(), jsonObject, entry.getType()));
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
		
		Entry entry = (Entry) model;
		
		// default data
		JSONObject jsonObj = super.generateJSONObject(entry);
		
		try {

			jsonObj.put("amount", entry.amount);
			jsonObj.put("currency", entry.currency.code);
			// The rate is sent as a double, after dividing at NumberFormat's rounding precision and
			// mode.
			jsonObj.put("rate", entry.exchange_rate.divide(Currency.MULTIPLIER, NumberFormat.roundingPrecision, NumberFormat.roundingMode).doubleValue());
			jsonObj.put("description", StringHelper.unicodeEscape(entry.description));
			jsonObj.put("date", new SimpleDate(entry.date, true).getDateString());
			
			addTags(jsonObj, entry.getTags());
			
			// A repeat that cannot be loaded is logged and the "repeat" key left out, so the entry
			// is still sent, just without its repeat link.
			if (entry.isRepeat()){
				try{
					JSONObject jsonRepeat = new JSONObject();
					jsonRepeat.put("uuid", entry.getRepeat().uuid);
					jsonRepeat.put("iteration", entry.iteration);
					
					jsonObj.put("repeat", jsonRepeat);
				}catch(Exception e){
					Log.e("EntryDataGenerator::generateJSONObject - repeat could not be set: "+e.getMessage());
				}
			}
			
			return jsonObj;
			
		} catch (JSONException e) {
			throw new DataGeneratorException("Could not put sync model data into JSON Object.", e);
		}
	}
}
