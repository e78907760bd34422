/*
 * Saves a SyncModel together with its tag list inside one SQLite transaction on the V1DbHelper
 * writable database. Insert, update and delete each wrap the model in an adapter from the injected
 * factory, save the tags, check them, write the model through its adapter, then adjust tag links
 * through TagToModel's static helpers before marking the transaction successful. The tags list and
 * the processTags flag are shared state: only a constructor given a non-null tag list turns
 * processing on. That flag gates the missing-tags error and the relinking on update. Subclasses
 * hook in through the precommit methods or by overriding validate and the wrap methods.
 */
package com.garlalio.android.expensoor.v1.model;

import android.database.sqlite.SQLiteDatabase;

import com.garlalio.android.expensoor.db.V1DbHelper;
import com.garlalio.android.expensoor.v1.model.SyncAdapter.AbstractSyncAdapter;
import com.garlalio.android.expensoor.v1.model.SyncAdapter.SyncAdapterFactory;
import com.garlalio.android.expensoor.v1.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.v1.model.exception.SaveException;
import com.garlalio.android.expensoor.v1.model.exception.ValidationException;

import java.util.ArrayList;
import java.util.List;

public abstract class SyncModelBlock implements Storable {

    protected SyncModel model;

    protected List<Tag> tags;

    /**
     * Set only when a non-null tag list was supplied; while false, update keeps the existing tag
     * links and validate never reports missing tags.
     */
    protected boolean processTags = false;

    /**
     * Together with processTags, an empty tag list makes validate add ERROR_NOTAGS to the model.
     */
    protected boolean tagsRequired = true;

    protected SyncAdapterFactory syncAdapterFactory;

    public SyncModelBlock(SyncModel model, SyncAdapterFactory syncAdapterFactory) {
        this.model = model;
        this.syncAdapterFactory = syncAdapterFactory;
        // Starts empty so the tag loops run zero times instead of meeting null.
        this.tags = new ArrayList<Tag>();
    }

    public SyncModelBlock(SyncModel model, SyncAdapterFactory syncAdapterFactory, List<Tag> tags) {
        this(model, syncAdapterFactory);
        // A null list leaves the empty list and processTags false, which means "tags not given"
        // rather than "remove all tags".
        if (tags != null) {
            this.tags = tags;
            this.processTags = true;
        }
    }

    public SyncModelBlock(SyncModel model, SyncAdapterFactory syncAdapterFactory, String rawTags, int type) {
        // The tag string is parsed only when present; a null string passes null on, so tags count
        // as not given.
        this(model, syncAdapterFactory, rawTags != null ? Tag.prepareTags(rawTags, type, model.getContext()) : null);
    }

    /**
     * Inserts a new model
     * @throws ValidationException
     * @throws SaveException
     */
    @Override
    public void insert() throws ValidationException, SaveException {
        AbstractSyncAdapter modelSyncAdapter = wrapModel(model);
        SQLiteDatabase dbAdapter = V1DbHelper.getInstance(model.context).getWritableDatabase();
        dbAdapter.beginTransaction();
        try {
            // Tags are saved before the model so each one is stored before links to it are
            // written; a failing tag adds ERROR_TAG_INVALID to the model and throws SaveException.
            saveTags(tags, model);
            validate(model, tags);

            // Throws ValidationException if validate or earlier steps left any error on the model,
            // before anything of the model itself is written.
            model.checkValidity();
            modelSyncAdapter.insert();

            // Runs after the adapter insert, so the links use the model id as it stands after that
            // call.
            addTagBindings(model, tags);

            // Runs inside the transaction, so a SaveException from a subclass here rolls back the
            // model and its links too.
            onInsertPrecommit();

            dbAdapter.setTransactionSuccessful();
            dbAdapter.endTransaction();
        } catch (SaveException e) {
            // Ending without setTransactionSuccessful rolls back every write made in this call
            // before the exception is rethrown.
            dbAdapter.endTransaction();
            throw e;
        }
    }

    /**
     * Updates model
     * @throws ValidationException
     * @throws SaveException
     */
    @Override
    public void update() throws ValidationException, SaveException {
        AbstractSyncAdapter modelSyncAdapter = wrapModel(model);
        SQLiteDatabase dbAdapter = V1DbHelper.getInstance(model.context).getWritableDatabase();

        dbAdapter.beginTransaction();
        try {
            saveTags(tags, model);
            validate(model, tags);

            model.checkValidity();
            modelSyncAdapter.update();

            if (processTags) {
                // Old links are removed before new ones are added, so each tag's counters go down
                // and then back up. A tag kept across the update ends with unchanged counts.
                removeTagBindings(model);
                addTagBindings(model, tags);
            }

            onUpdatePrecommit();

            dbAdapter.setTransactionSuccessful();
            dbAdapter.endTransaction();
        } catch (SaveException e) {
            dbAdapter.endTransaction();
            throw e;
        }
    }

    @Override
    public void delete() throws ValidationException, SaveException {
        AbstractSyncAdapter modelSyncAdapter = wrapModel(model);
        SQLiteDatabase dbAdapter = V1DbHelper.getInstance(model.context).getWritableDatabase();

        dbAdapter.beginTransaction();
        try {
            saveTags(tags, model);
            validate(model, tags);

            // The model row is deleted first and its links afterwards, both in the same
            // transaction.
            modelSyncAdapter.delete();

            removeTagBindings(model);

            dbAdapter.setTransactionSuccessful();
            dbAdapter.endTransaction();
        } catch (SaveException e) {
            dbAdapter.endTransaction();
            throw e;
        }
    }

    @Override
    public void save() throws ValidationException, SaveException {
        // isLoaded picks the path: a model read from storage is updated, any other model is
        // inserted.
        if (model.isLoaded()) {
            update();
        } else {
            insert();
        }
    }

    public SyncModel getModel() {
        return model;
    }

    public List<Tag> getTags() {
        return tags;
    }

    protected void onInsertPrecommit() throws ValidationException, SaveException {
    }

    protected void onUpdatePrecommit() throws ValidationException, SaveException {
    }

    protected void addTagBindings(SyncModel model, List<Tag> tags) throws SaveException {
        TagToModel.bindModelToTags(model, wrapTags(tags));
    }

    /**
     * Unbinding lowers tag counters in the database, which leaves the Tag objects in this block
     * stale, so each is reloaded by id before addTagBindings raises them. Example: a tag held with
     * count 5 is saved as 4 by the unbind, reloaded as 4, then bound and saved as 5. A tag that
     * can no longer be found turns into a SaveException.
     */
    protected void removeTagBindings(SyncModel model) throws SaveException {
        TagToModel.unbindTagsFromModel(model, syncAdapterFactory);
        
        List<Tag> newTags = new ArrayList<Tag>();
        for (Tag t: tags) {
            try {
                newTags.add((Tag) t.findById(t.id));
            } catch (NoRecordsFoundException e) {
                throw new SaveException("Sync model block - remove tag bindings - could not reload tag.", e);
            }
        }

        tags = newTags;


    }

    protected void saveTags(List<Tag> tags, SyncModel model) throws SaveException {
        TagToModel.saveTags(wrapTags(tags), model);
    }

    protected List<AbstractSyncAdapter> wrapTags(List<Tag> tags) {
        List<AbstractSyncAdapter> result = new ArrayList<AbstractSyncAdapter>();
        for (Tag tag: tags) {
            result.add(wrapTag(tag));
        }
        return result;
    }

    protected void validate(SyncModel model, List<Tag> tags) {
        // The tags argument is checked, not the field, so an override can test another list.
        if (processTags && tagsRequired && tags.isEmpty()) {
                model.addError(ErrorCode.ERROR_NOTAGS);
        }
    }

    protected AbstractSyncAdapter wrapModel(SyncModel model) {
        // Each call builds a new adapter from the factory; wrapTag does the same for tags.
        return syncAdapterFactory.createAdapter(model);
    }

    protected AbstractSyncAdapter wrapTag(Tag tag) {
        return syncAdapterFactory.createAdapter(tag);
    }
}
