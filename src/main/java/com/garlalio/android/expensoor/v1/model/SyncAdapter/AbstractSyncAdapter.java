/*
 * Wraps a SyncModel so that storing it goes through adapter logic. Subclasses supply insert,
 * update and delete, and save chooses between insert and update from whether the model reports
 * itself loaded. The validator is read from the model once, at construction, so subclasses record
 * errors on that same object.
 */
package com.garlalio.android.expensoor.v1.model.SyncAdapter;

import com.garlalio.android.expensoor.v1.model.Storable;
import com.garlalio.android.expensoor.v1.model.SyncModel;
import com.garlalio.android.expensoor.v1.model.Validator;
import com.garlalio.android.expensoor.v1.model.exception.SaveException;
import com.garlalio.android.expensoor.v1.model.exception.ValidationException;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSyncAdapter implements Storable {

    protected SyncModel model;

    protected Validator validator;

    public AbstractSyncAdapter(SyncModel model) {
        this.model = model;
        validator = model.getValidator();
    }

    public SyncModel getModel() {
        return model;
    }

    /**
     * Get underlying models from the list of adapters
     * @param syncModels - list of adapters
     * @return - a list of models.
     */
    public static List<SyncModel> getModels(List<AbstractSyncAdapter> syncModels) {
        // Keeps the adapters' order, so item i of the result is the model of adapter i; an empty
        // list gives an empty list.
        List<SyncModel> models = new ArrayList<>();
        for(AbstractSyncAdapter syncModel : syncModels) {
            models.add(syncModel.getModel());
        }
        return models;
    }

    @Override
    public void save() throws ValidationException, SaveException {
        // A loaded model already exists in storage and is updated; any other model is inserted as
        // a new record.
        if(model.isLoaded()) {
            update();
        } else {
            insert();
        }
    }
}
