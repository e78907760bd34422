package com.garlalio.android.expensoor.model;

import com.garlalio.android.expensoor.db.DbAdapter;
import com.garlalio.android.expensoor.model.SyncAdapter.AbstractSyncAdapter;
import com.garlalio.android.expensoor.model.SyncAdapter.SyncAdapterFactory;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.model.exception.ValidationException;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends regular model block by adding sync functionality and automatically wraps models with an instance of a sync adapter.
 *
 */
abstract public class SyncModelBlock implements Storable {

	protected SyncModel model;
	protected List<Tag> tags;
	protected boolean processTags = false;
	protected boolean tagsRequired = true;

    protected SyncAdapterFactory syncAdapterFactory;

    /**
     * Without a tag list, tags stays empty and processTags stays false, so update() keeps existing
     * bindings and validate() adds no missing-tag error.
     */
    public SyncModelBlock(SyncModel model, SyncAdapterFactory syncAdapterFactory)
    {
        this.model = model;
        this.syncAdapterFactory = syncAdapterFactory;
        this.tags = new ArrayList<Tag>();
    }

    /**
     * A null list acts like the two-argument constructor. Any non-null list, even an empty one,
     * turns on tag processing: on update all old bindings are removed, and with tagsRequired
     * ERROR_NOTAGS is added.
     */
    public SyncModelBlock(SyncModel model, SyncAdapterFactory syncAdapterFactory, List<Tag> tags)
	{
        this(model, syncAdapterFactory);
        if(tags != null) {
            this.tags = tags;
            this.processTags = true;
        }
	}

    public SyncModelBlock(SyncModel model, SyncAdapterFactory syncAdapterFactory, String tags, int type)
    {
        // A null tag string means tags are not processed; otherwise it is turned into Tag objects
        // of the given type.
        this(model, syncAdapterFactory, (tags == null)? null : Tag.prepareTags(tags, type, model.getContext()) );
    }

    @Override
	public void insert() throws ValidationException, SaveException {
        AbstractSyncAdapter modelSyncAdapter = wrapModel(model);

        // Tags are saved before validation and binding so they have ids. On SaveException the
        // transaction is ended before being marked successful, then the exception is rethrown.
        DbAdapter.beginTransaction(model.getContext());
        try {
            // save / update tags
            saveTags(tags, this.model);

            // validate entry & tags
            validate(this.model, tags);
            // Stops with errors collected on the model, such as ERROR_NOTAGS from validate(),
            // before the entry is written.
            this.model.checkValidity();

            // if everything was fine so far, save the entry
            // id will be set after this
            modelSyncAdapter.insert();

            // insert new bindings
            addTagBindings(model, tags);

            // Subclass hook that runs inside the same transaction, after the entry has its id and
            // bindings exist.
            onInsertPrecommit();

            DbAdapter.setTransactionSuccessfull(model.getContext());
        }
        catch (SaveException e) {
            DbAdapter.endTransaction(model.getContext());
            throw e;
        }
	}

	@Override
	public void update() throws ValidationException, SaveException {
        AbstractSyncAdapter modelSyncAdapter = wrapModel(model);

        DbAdapter.beginTransaction(model.getContext());
        try {
            // save / update tags
            saveTags(tags, model);

            // validate entry & tags
            validate(model, tags);
            model.checkValidity();

            // if everything was fine so far, update the entry
            modelSyncAdapter.update();

            // insert new bindings
            if(processTags) {
                // Removing first decrements the old tags' counts and reloads this.tags from the
                // database. The following addTagBindings reads that reloaded field, so its
                // increments start from current counts.
                removeTagBindings(model);

                // now based on the gated processTags flag, insert updated bindings
                addTagBindings(model, tags);
            }

            onUpdatePrecommit();

            DbAdapter.setTransactionSuccessfull(model.getContext());
        }
        catch (SaveException e) {
            DbAdapter.endTransaction(model.getContext());
            throw e;
        }
	}

	@Override
	public void delete() throws ValidationException, SaveException {
        // Tags are still saved and validated. Bindings are removed after the entry is deleted,
        // dropping each bound tag's counts by one.
        AbstractSyncAdapter modelSyncAdapter = wrapModel(model);

        DbAdapter.beginTransaction(model.getContext());
        try {
            // save / update tags
            saveTags(tags, model);

            // validate entry & tags
            validate(model, tags);

            // delete the entry
            modelSyncAdapter.delete();

            // remove bindings between tags and entry
            removeTagBindings(model);

            DbAdapter.setTransactionSuccessfull(model.getContext());
        }
        catch (SaveException e) {
            DbAdapter.endTransaction(model.getContext());
            throw e;
        }
	}

	@Override
	public void save() throws ValidationException, SaveException {
		// A loaded model already has a stored row, so it is updated; otherwise it is inserted.
		if (model.isLoaded()) {
			this.update();
		} else {
			this.insert();
		}
	}

    public SyncModel getModel() {
        return model;
    }

    public List<Tag> getTags() {
        return tags;
    }

	protected void addTagBindings(SyncModel model, List<Tag> tags) throws SaveException {
		TagToModel.bindModelToTags(model, wrapTags(tags));
	}

	protected void removeTagBindings(SyncModel model) throws SaveException {
        TagToModel.unbindTagsFromModel(model, syncAdapterFactory);

        // now just fetch the tag from the database again (required, if we want to track them since we are in the same transaction)
        List<Tag> newTags = new ArrayList<Tag>();
        // unbindTagsFromModel saved new counts through separately loaded Tag objects, so the
        // in-memory tags are stale. Saving them later would overwrite those counts. A tag that
        // cannot be reloaded aborts with SaveException.
        for(Tag t : tags) {
            try {
                newTags.add( (Tag)t.findById(t.id));
            }
            catch(NoRecordsFoundException e) {
                throw new SaveException("Sync model block - remove tag bindings - could not reload tag.", e);
            }
        }
        this.tags = newTags;
	}

	protected void saveTags(List<Tag> tags, SyncModel model) throws SaveException {
        TagToModel.saveTags(wrapTags(tags), model);
	}

    /**
     * Wrap tags.
     *
     * @param tags
     * @return
     */
    protected List<AbstractSyncAdapter> wrapTags(List<Tag> tags)
    {
        List<AbstractSyncAdapter> result = new ArrayList<AbstractSyncAdapter>();
        for(Tag tag : tags) {
            result.add(wrapTag(tag));
        }

        return result;
    }

	/**
	 * Validates entry and its tags.
	 *
	 * @param model
	 * @param tags
	 */
	protected void validate(SyncModel model, List<Tag> tags) {
		// A missing tag is an error only when tags are both processed and required. The error is
		// recorded on the model, not thrown here.
		if (processTags && tagsRequired && tags.isEmpty()) {
            model.addError(ErrorCode.ERROR_NOTAGS);
		}
	}

    /**
     * This function wraps a model in its adapter.
     *
     * @param model
     * @return
     */
    protected AbstractSyncAdapter wrapModel(SyncModel model) {
        return this.syncAdapterFactory.createAdapter(model);
    }

    /**
     * This method wraps a tag in its adapter.
     *
     * @param tag
     * @return
     */
    protected AbstractSyncAdapter wrapTag(Tag tag) {
        return this.syncAdapterFactory.createAdapter(tag);
    }

	/**
	 * Called right after inserting entry and tag bindings.
	 */
	protected void onInsertPrecommit() throws ValidationException, SaveException {
		
	}

	/**
	 * Called right after updating entry and tag bindings.
	 * Also called when updating entry without tag bindings processing.
	 */
	protected void onUpdatePrecommit() throws ValidationException, SaveException {
		
	}
	
}
