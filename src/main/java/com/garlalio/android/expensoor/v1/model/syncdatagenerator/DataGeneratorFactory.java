package com.garlalio.android.expensoor.v1.model.syncdatagenerator;

import com.garlalio.android.expensoor.v1.model.Budget;
import com.garlalio.android.expensoor.v1.model.Entry;
import com.garlalio.android.expensoor.v1.model.Repeat;
import com.garlalio.android.expensoor.v1.model.SyncModel;
import com.garlalio.android.expensoor.v1.model.Tag;

/**
 * Data generator factory.
 *
 * Used for creating data generator objects that will generate necessary data
 * for sync
 */
public class DataGeneratorFactory {

    /**
     * Creates the data generator depending on the sync model object passed as
     * the parameter.
     *
     * @param model Sync model object you wish to generate data generator for.
     * @throws DataGeneratorException Thrown when there's no match in the available data generators.
     */
    public static DataGenerator createDataGenerator(SyncModel model)
            throws DataGeneratorException {
        // The first matching instanceof wins, so an Entry subclass such as FutureEntry also gets
        // EntryDataGenerator.
        if (model instanceof Entry) {
            return new EntryDataGenerator();
        } else if (model instanceof Repeat) {
            return new RepeatDataGenerator();
        } else if (model instanceof Tag) {
            return new TagDataGenerator();
        } else if (model instanceof Budget) {
            return new BudgetDataGenerator();
        } else {
            // Any other model type fails with an exception that has no message.
            throw new DataGeneratorException();
        }
    }
}
