/*
 * Base for converting sync models to and from JSON: subclasses call the base generateModel and
 * generateJSONObject first to handle uuid, date_modified and deleted, then add their own fields
 * and use the two tag helpers.
 */
package com.garlalio.android.expensoor.model.syncdatagenerator;

import android.content.Context;

import com.garlalio.android.expensoor.model.Storable;
import com.garlalio.android.expensoor.model.SyncModel;
import com.garlalio.android.expensoor.model.Tag;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataGenerator {
	
	/**
	 * Generates model based on JSON object data.
	 * */
	public Storable generateModel(SyncModel model, JSONObject jsonObject) throws DataGeneratorException {
		
		try{
			// always include SyncModel data.
			model.uuid = jsonObject.getString("uuid");
			model.date_modified = jsonObject.getLong("date_modified");
			model.deleted = jsonObject.getInt("deleted");
		
		}catch(JSONException e){
			throw new DataGeneratorException();
		}
		
		// Returns the same model instance it filled; subclasses build their own wrapper around it.
		return model;
	}
	
	/**
	 * Generates JSON object based on model data.
	 * */
	public JSONObject generateJSONObject(SyncModel model) throws DataGeneratorException{
		
		JSONObject jsonObj = new JSONObject();
		
		try {
			jsonObj.put("uuid", model.uuid);
			jsonObj.put("date_modified", model.date_modified);
			jsonObj.put("deleted", model.deleted);
			
		} catch (JSONException e) {
			throw new DataGeneratorException("Could not put sync model data into JSON Object.", e);
		}

		return jsonObj;
	}
	
	/**
	 * Writes tag names, not uuids, as a JSON array, and leaves the "tags" key out entirely when
	 * the list is empty.
	 */
	protected void addTags(JSONObject jsonObj, List<Tag> tags) throws JSONException{
		JSONArray jsonTags = new JSONArray();
		
		for (int i=0; i<tags.size(); i++) {
			jsonTags.put(tags.get(i).name);
		}
		
		if (jsonTags.length() > 0){
			jsonObj.put("tags", jsonTags);
		}
	}

	/**
	 * Returns null when "tags" is absent and an empty list when the array is empty; otherwise each
	 * uuid is resolved through a Tag created for the given type, and a NoRecordsFoundException
	 * from any lookup propagates and discards the whole list.
	 */
	protected List<Tag> generateTags(Context context, JSONObject jsonObject, int type) throws NoRecordsFoundException, JSONException{
		
		List<Tag> tags = null;
		
		if (jsonObject.has("tags")){
			
			tags = new ArrayList<Tag>();
			Tag tag = Tag.createTag(type, context);
			JSONArray jsonTags = jsonObject.getJSONArray("tags");
		
			for (int i=0; i<jsonTags.length(); i++) {
				Tag found = (Tag) tag.findByUuid(jsonTags.getString(i));
				
				tags.add(found);
			}
		}
		
		return tags;
	}

}
