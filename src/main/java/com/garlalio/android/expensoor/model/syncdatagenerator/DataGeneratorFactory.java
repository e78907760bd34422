/*
 * Picks the DataGenerator subclass matching a sync model's runtime type; callers then use it to
 * convert that model to and from JSON.
 */
package com.garlalio.android.expensoor.model.syncdatagenerator;

import com.garlalio.android.expensoor.model.Budget;
import com.garlalio.android.expensoor.model.Entry;
import com.garlalio.android.expensoor.model.Repeat;
import com.garlalio.android.expensoor.model.SyncModel;
import com.garlalio.android.expensoor.model.Tag;

public class DataGeneratorFactory {
	
	public static DataGenerator createDataGenerator(SyncModel model) throws DataGeneratorException{
		
		// Checks run in this order, so any Entry subclass, such as FutureEntry, gets the entry
		// generator.
		if(model instanceof Entry){
			
			return new EntryDataGenerator();
			
		}else if(model instanceof Repeat){
			
			return new RepeatDataGenerator();
			
		}else if(model instanceof Tag){
			
			return new TagDataGenerator();
			
		}else if(model instanceof Budget){
			
			return new BudgetDataGenerator();
			
		}else{
			
			// Any other model type throws without a message or cause.
			throw new DataGeneratorException();
		}
	}

}
