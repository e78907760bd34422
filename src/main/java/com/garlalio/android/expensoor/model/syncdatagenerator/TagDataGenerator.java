/*
 * Converts tags between the sync JSON and the Tag model; reading sets the name and the active
 * account and returns an adapter from ServerAdapterFactory rather than a block, while writing
 * sends the escaped name and the type.
 */
package com.garlalio.android.expensoor.model.syncdatagenerator;

import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Storable;
import com.garlalio.android.expensoor.model.SyncAdapter.ServerAdapterFactory;
import com.garlalio.android.expensoor.model.SyncModel;
import com.garlalio.android.expensoor.model.Tag;
import com.garlalio.android.expensoor.util.StringHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class TagDataGenerator extends DataGenerator {
	
	@Override
	public Storable generateModel(SyncModel model, JSONObject jsonObject) throws DataGeneratorException {
		
		try {
			// SyncModel
			super.generateModel(model, jsonObject);
			
			Tag tag = (Tag) model;
			
			// The "type" key that generateJSONObject writes is not read here, so the tag keeps the
			// type it already had.
			tag.name = jsonObject.getString("name");
			tag.rel_account_id = Account.getActiveID();
		
			// No related records are resolved, so only JSON errors can make this method fail.
			return new ServerAdapterFactory().createAdapter(tag);
		} catch (JSONException e) {
			// A missing key throws with the JSON error as its cause.
			throw new DataGeneratorException("Missing data in JSON object.", e);
		}
	}

	@Override
	public JSONObject generateJSONObject(SyncModel model) throws DataGeneratorException {
		
		Tag tag = (Tag) model;
		
		// default data
		JSONObject jsonObj = super.generateJSONObject(tag);
		
		try {
			jsonObj.put("name", StringHelper.unicodeEscape(tag.name));
			jsonObj.put("type", tag.getType());   
			
			return jsonObj;
		} catch (JSONException e) {
			throw new DataGeneratorException("Could not put sync model data into JSON Object.", e);
		}
	}

}
