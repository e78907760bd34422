/*
 * Base for rows linking a tag to a budget, entry or repeat, plus static helpers that save tags and
 * add or remove those links. Subclasses supply the table, the columns, the date copied from the
 * parent and whether entry counts change; TagToModelFactory picks the subclass from the model's
 * type. bindModelToTags reads each tag's id, so tags are saved first, as SyncModelBlock does
 * through saveTags. bindModelToTags and unbindTagsFromModel keep each tag's count and
 * count_entries in step with the links they add or delete, while linkTags leaves the counts alone.
 */
package com.garlalio.android.expensoor.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.garlalio.android.expensoor.db.Model;
import com.garlalio.android.expensoor.model.SyncAdapter.AbstractSyncAdapter;
import com.garlalio.android.expensoor.model.SyncAdapter.SyncAdapterFactory;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.v1.model.table.TagToModelTable;
import com.garlalio.android.expensoor.util.SimpleDate;
import com.garlalio.android.expensoor.v1.util.Util;

import java.util.List;

/**
 * TagToModel model is parent class of bindings between model and tag.
 */
abstract public class TagToModel extends Model {

	/**
	 * Id of the linked parent, stored under the column name the subclass's table reports.
	 */
	public int rel_parent_id = 0;
	public int rel_tag_id = 0;
	
	/**
	 * Set from getDateValueFromModel when a link is built.
	 */
	public long date = 0;

    /**
     *
     * @param context
     */
	public TagToModel(Context context) {
		super(context);
	}
	
	/**
	 * Returns user friendly string value of this class.
	 */
    public String toString() {
    	String str = 
    			"TagToModel\n\tid:            " + id + "\n\t"
    			+ "rel_parent_id: " + rel_parent_id + "\n\t"
    			+ "rel_tag_id:    " + rel_tag_id + "\n\t"
    			+ "date:          " + new SimpleDate(date).getDateString();
    			
    	return str;
    }

    /**
     *
     * @param id
     * @return
     * @throws NoRecordsFoundException
     */
    public List<Model> findByParentId(int id) throws NoRecordsFoundException {
        // The parent column name differs per subclass, so it is taken from the table, while the
        // tag column is always rel_tag_id.
        return findAll(((TagToModelTable) getTable()).getRelModelFieldName() + " = ?", new String[] { Integer.toString(id) }, null, null, null, null);
    }

    /**
     *
     * @param id
     * @return
     * @throws NoRecordsFoundException
     */
    public List<Model> findByTagId(int id) throws NoRecordsFoundException {
        return findAll("rel_tag_id = ?", new String[] { Integer.toString(id) }, null, null, null, null);
    }

    public String getFindByModelQuery(String[] columns, String tagTableName) {
        // Selects tag columns under alias t, joined through this link table under alias tm; the
        // single placeholder takes the parent id.
        return "SELECT " + Util.implodeColumns(columns, "t") + " FROM " + tagTableName + " t"
                +  " INNER JOIN " + getTableName() + " tm ON tm.rel_tag_id = t.id"
                +  " WHERE tm." + ((TagToModelTable) getTable()).getRelModelFieldName() + " = ?";
    }

	@Override
	protected ContentValues onSave() {
		ContentValues cv = new ContentValues();
		
		cv.put(((TagToModelTable) getTable()).getRelModelFieldName(), this.rel_parent_id);
		cv.put("rel_tag_id", this.rel_tag_id);
		cv.put("date", this.date);

		return cv;
    }

	@Override
	public void populate(Cursor c) {
		// Reads by position, so the query must return id, parent, tag and date in exactly that
		// order.
		this.id = c.getInt(0);
		this.rel_parent_id = c.getInt(1);
		this.rel_tag_id = c.getInt(2);
		this.date = c.getLong(3);
	}

    protected abstract long getDateValueFromModel(Model model);
    protected abstract boolean changeEntriesCount();

    /**
     * Process tags
     *
     * @param tags
     * @param model
     */
    public static void saveTags(List<AbstractSyncAdapter> tags, Model model) throws SaveException {

        try {
            // Saves each wrapped tag in turn. On the first failure, the model gets
            // ERROR_TAG_INVALID and the exception is rethrown; tags saved before it stay saved
            // unless the caller's transaction rolls back.
            for (AbstractSyncAdapter tag : tags) {
                tag.save();
            }
        }
        catch(SaveException e) {
            model.addError(ErrorCode.ERROR_TAG_INVALID);
            throw e;
        }
    }

    /**
     * Bind model to tags list
     *
     * @param model Model
     * @param tags List<AbstractSyncAdapter> tags wrapped in their adapters
     */
    public static void bindModelToTags(Model model, List<AbstractSyncAdapter> tags) throws SaveException{
        try {
            for (AbstractSyncAdapter tag : tags) {
                // A fresh link object per tag, since each insert writes one row.
                TagToModel tagToModel = TagToModelFactory.createTagToModel(model);
                tagToModel.rel_parent_id = model.id;
                tagToModel.rel_tag_id = tag.getModel().id;
                // Takes the subclass's date rule, for example an Entry's date or a Budget's
                // start_date.
                tagToModel.date = tagToModel.getDateValueFromModel(model);
                tagToModel.insert();

                //update statistics on tag
                Tag t = (Tag)tag.getModel();
                // Counts are raised on the adapter's tag and then persisted through tag.save. For
                // example, a tag with count 4 and count_entries 2, bound to an entry, becomes 5
                // and 3.
                t.count += 1;
                if(tagToModel.changeEntriesCount())
                    t.count_entries += 1;

                tag.save();
            }
        }
        catch (SaveException e) {
            // Only SaveException is caught here. An unsupported model type from the factory
            // escapes as a RuntimeException.
            model.addError(ErrorCode.ERROR_TAGTOMODEL_INVALID);
            throw e;
        }
    }

    /**
     * Unbind tags from model
     *
     * @param model
     */
    public static void unbindTagsFromModel(Model model, SyncAdapterFactory syncAdapterFactory) throws SaveException {
        try {
            TagToModel tagToModel = TagToModelFactory.createTagToModel(model);
            // If the model has no links, the outer catch swallows NoRecordsFoundException and
            // nothing changes.
            List<Model> tags = tagToModel.findByParentId(model.id);
            for (Model t : tags) {
                TagToModel tagToModelTag = (TagToModel)t;
                tagToModelTag.delete();

                //update statistics on tag
                Tag tag = Tag.createTag(model);
                try {
                    tag = (Tag) tag.findById(tagToModelTag.rel_tag_id);
                    // Mirrors bindModelToTags: count drops by one, and count_entries does too for
                    // entry links.
                    tag.count -= 1;
                    if(tagToModelTag.changeEntriesCount())
                        tag.count_entries -= 1;

                    AbstractSyncAdapter tagAdapter = syncAdapterFactory.createAdapter(tag);
                    tagAdapter.save();
                } catch (NoRecordsFoundException e) {}
            }
        }
        catch(NoRecordsFoundException e) {}
    }

    /**
     * Links the stored model to the given stored tags, one row each; with replace its earlier
     * links are deleted first. Tag counts are left to the caller.
     */
    public static void linkTags(Model model, List<Tag> tags, boolean replace) throws SaveException {
        if (replace) {
            try {
                // With replace, every existing link for this parent is deleted first; finding none
                // is not an error.
                for (Model old : TagToModelFactory.createTagToModel(model).findByParentId(model.id)) {
                    old.delete();
                }
            } catch (NoRecordsFoundException e) {}
        }
        // Only tag.id is read, so the tags must already be stored; no tag is saved and no count
        // changes.
        for (Tag tag : tags) {
            TagToModel link = TagToModelFactory.createTagToModel(model);
            link.rel_parent_id = model.id;
            link.rel_tag_id = tag.id;
            link.date = link.getDateValueFromModel(model);
            link.insert();
        }
    }
}
