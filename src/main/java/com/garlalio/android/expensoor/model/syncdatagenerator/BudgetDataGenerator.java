/*
 * Maps budgets between the sync JSON and the Budget model. Reading fills the budget from JSON,
 * resolves parent, rollover-parent and tag uuids to local records, and wraps the result in a
 * BudgetBlock; writing reverses this, turning those records back into uuids. The "filter" value
 * travels with the budget's tags field and only matters alongside the "tags" array. Failed parent
 * lookups are logged and skipped, while missing required keys, unknown tags and bad dates abort
 * with a DataGeneratorException.
 */
package com.garlalio.android.expensoor.model.syncdatagenerator;

import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Budget;
import com.garlalio.android.expensoor.model.BudgetBlock;
import com.garlalio.android.expensoor.model.Storable;
import com.garlalio.android.expensoor.model.SyncAdapter.ServerAdapterFactory;
import com.garlalio.android.expensoor.model.SyncModel;
import com.garlalio.android.expensoor.model.Tag;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.v1.InvalidDateException;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.SimpleDate;
import com.garlalio.android.expensoor.util.StringHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BudgetDataGenerator extends DataGenerator {
	
	@Override
	public Storable generateModel(SyncModel model, JSONObject jsonObject) throws DataGeneratorException {
		
		try {
			// SyncModel
			super.generateModel(model, jsonObject);
			
			// Budget
			Budget budget = (Budget) model;
			
			// Synced budgets are always attached to the currently active account rather than to
			// one named in the JSON.
			budget.rel_account_id = Account.getActiveID();
			budget.name = jsonObject.getString("name");
			// The limit is read as a whole number; the spent amount is not part of the JSON and
			// starts from zero.
			budget.amount_limit = new BigDecimal(jsonObject.getLong("limit"));
			budget.amount = BigDecimal.ZERO;
			budget.start_date = new SimpleDate(jsonObject.getString("start_date")).getDateTimestamp();
			budget.next_date = new SimpleDate(jsonObject.getString("next_date")).getDateTimestamp();
			budget.type = jsonObject.getInt("type");
			budget.status = jsonObject.getInt("status");
			
			// has rollover
			budget.has_rollover = jsonObject.getBoolean("rollover");
			
			// try to find parent
			if (jsonObject.has("parent")){
				try{
					// An unknown parent uuid is only logged, leaving rel_parent_id at whatever the
					// model already held.
					Budget query = (Budget) Budget.getInstance(model.getContext()).findByUuid(jsonObject.getString("parent"));
					budget.rel_parent_id = query.id;
				}catch(NoRecordsFoundException e){
					Log.e("BudgetDataGenerator::generateModel - parent could not be set because it could not be found.");
				}
			}else{
				// No parent key means a top-level budget.
				budget.rel_parent_id = 0;
			}
			
			// try to find rollover parent
			if (jsonObject.has("rollover_parent")){
				
				// The writer sends a literal 0 for budgets that have a parent but no rollover
				// parent; read through getString it compares equal to "0" and clears the link. An
				// absent key leaves the field untouched.
				if (jsonObject.getString("rollover_parent").equals("0")){
					// rollover parent is set to 0
					budget.rel_rollover_parent_id = 0;
					Log.i("BudgetDataGenerator::generateModel - rollover parent set to 0.");
				}else{
					try{
						Budget query = (Budget) Budget.getInstance(model.getContext()).findByUuid(jsonObject.getString("rollover_parent"));
						budget.rel_rollover_parent_id = query.id;
						
						Log.i("BudgetDataGenerator::generateModel - rollover parent set to "+query.id);
					}catch(NoRecordsFoundException e){
						Log.e("BudgetDataGenerator::generateModel - rollover parent could not be set because it could not be found.");
					}
				}
				
			}
			
			
			
			// tags
			List<Tag> tags = null;
			if (jsonObject.has("tags")){
				
				budget.tags = 1;
				// With tags present the filter defaults to 1; for example {"tags":[...]} with no
				// "filter" sets tags to 1, while {"tags":[...],"filter":2} sets it to 2.
				if (jsonObject.has("filter")){
					budget.tags = jsonObject.getInt("filter");
				}
				
				// get tags
				tags = generateTags(model.getContext(), jsonObject, 0);
				
				if (tags == null){
					tags = new ArrayList<Tag>();
				}
			}else{
				// Without tags the filter is reset to 0, and a null tag list is passed to the
				// BudgetBlock.
				budget.tags = 0;
			}
			
			return new BudgetBlock(budget, new ServerAdapterFactory(), tags);
			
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
		
		Budget budget = (Budget) model;
		
		// default data
		JSONObject jsonObj = super.generateJSONObject(budget);
		
		try {
			
			jsonObj.put("name", StringHelper.unicodeEscape(budget.name));
			jsonObj.put("limit", budget.amount_limit);
			jsonObj.put("start_date", new SimpleDate(budget.start_date, true).getDateString());
			jsonObj.put("next_date", new SimpleDate(budget.next_date, true).getDateString());
			jsonObj.put("type", budget.type);
			jsonObj.put("status", budget.status);
			
			// set parent if budget has one
			if (budget.hasParent()){
				try {
					jsonObj.put("parent", budget.findParent().uuid);
				} catch (Exception e) {
					Log.e("BudgetDataGenerator::generateJSONObject - parent could not be set: "+e.getMessage());
				}
			}
			if (budget.hasRolloverParent()){
				try {
					jsonObj.put("rollover_parent", budget.findRolloverParent().uuid);
				} catch (Exception e) {
					Log.e("BudgetDataGenerator::generateJSONObject - rollover parent could not be set: "+e.getMessage());
				}
			}else if (budget.hasParent()){
				// set rollover parent to 0 only if we have a parent set and no rollover parent
				jsonObj.put("rollover_parent", 0);
			}
			
			jsonObj.put("rollover", budget.has_rollover);
			
			// set tags
			addTags(jsonObj, budget.getTags());
			// Only filter values 0, 1 and 2 are written; any other value omits the key, which the
			// reader turns into 1 when tags are present. Because addTags omits "tags" for an empty
			// list, a budget with filter 1 and no tags reads back with tags set to 0.
			switch (budget.tags) {
				case 0:
					jsonObj.put("filter", 0);
					break;
				case 1:
					jsonObj.put("filter", 1);
					break;
				case 2:
					jsonObj.put("filter", 2);
					break;
			}
			
			return jsonObj;
		} catch (JSONException e) {
			throw new DataGeneratorException("Could not put sync model data into JSON Object.", e);
		}
	}

}
