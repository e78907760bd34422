/*
 * Base row type for tables that join tags to another model, holding the parent id, the tag id and
 * a date copied from the parent. Each subclass supplies its table, whose getRelModelFieldName
 * names the parent column, along with whether a link also counts as an entry and which parent date
 * to copy. The static helpers do the tag bookkeeping for SyncModelBlock: saveTags stores tags,
 * bindModelToTags inserts one link per tag and raises the tag counters, and unbindTagsFromModel
 * deletes a model's links and lowers the counters. The counters stay in step with the link rows
 * only while each bind is matched by an unbind.
 */
package com.garlalio.android.expensoor.v1.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.garlalio.android.expensoor.v1.model.SyncAdapter.AbstractSyncAdapter;
import com.garlalio.android.expensoor.v1.model.SyncAdapter.SyncAdapterFactory;
import com.garlalio.android.expensoor.v1.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.v1.model.exception.SaveException;
import com.garlalio.android.expensoor.v1.model.table.TagToModelTable;
import com.garlalio.android.expensoor.util.SimpleDate;
import com.garlalio.android.expensoor.v1.util.Util;

import java.util.List;

public abstract class TagToModel extends Model {

    public int rel_parent_id = 0;
    public int rel_tag_id = 0;
    public long date = 0;

    public TagToModel(Context context) {
        super(context);
    }

    @Override
    public String toString() {
        return "TagToModel" +
                "\n\tid:            " + id +
                "\n\trel_parent_id: " + rel_parent_id +
                "\n\trel_tag_id:    " + rel_tag_id +
                "\n\tdate:          " + (new SimpleDate(date)).getDateString();
    }

    public List<Model> findByParentId(int id) throws NoRecordsFoundException {
        // The parent column name comes from the subclass table, so one query serves budgets,
        // entries and repeats. unbindTagsFromModel treats NoRecordsFoundException from here as
        // nothing to unbind.
        return findAll(((TagToModelTable)getTable()).getRelModelFieldName() + " = ?", new String[]{Integer.toString(id)}, null, null, null, null);
    }

    public List<Model> findByTagId(int id) throws NoRecordsFoundException {
        return findAll("rel_tag_id = ?", new String[]{Integer.toString(id)}, null, null, null, null);
    }

    public String getFindByModelQuery(String[] columns, String tagTableName){

        String query;
        // Selects tag columns under alias t for every tag linked to one parent; the single
        // placeholder must be bound to the parent id.
        query = "SELECT " + Util.implodeColumns(columns, "t")
                + " FROM " + tagTableName + " t"
                + " INNER JOIN " + getTableName() + " tm"
                + " ON tm.rel_tag_id = t.id"
                + " WHERE tm." + ((TagToModelTable)getTable()).getRelModelFieldName() + " = ?";
        return query;
    }

    @Override
    protected ContentValues onSave() {
        ContentValues cv = new ContentValues();

        // The parent column is named by the table while rel_tag_id and date are fixed, matching
        // the queries above.
        cv.put(((TagToModelTable)getTable()).getRelModelFieldName(), rel_parent_id);
        cv.put("rel_tag_id", rel_tag_id);
        cv.put("date", date);

        return cv;
    }

    @Override
    public void populate(Cursor c) {
        // Columns are read by position (0 id, 1 parent, 2 tag, 3 date), so the cursor must list
        // them in that order.
        id = c.getInt(0);
        rel_parent_id = c.getInt(1);
        rel_tag_id = c.getInt(2);
        date = c.getLong(3);
    }

    protected abstract boolean changeEntriesCount();

    protected abstract long getDateValueFromModel(Model model);

    /**
     * Helper methods
     */
    
    public static void saveTags(List<AbstractSyncAdapter> tags, Model model) throws SaveException {
        try {
            // Stops at the first tag that fails; tags saved before it are not undone here and are
            // left to the caller's transaction.
            for (AbstractSyncAdapter tag : tags) {
                tag.save();
            }
        } catch (SaveException e) {
            model.addError(ErrorCode.ERROR_TAG_INVALID);
            throw e;
        }
    }
    
    public static void bindModelToTags(Model model, List<AbstractSyncAdapter> tags) throws SaveException {
        try {
            for (AbstractSyncAdapter tag: tags) {
                // A new link object is made per tag, and its subclass follows the model's runtime
                // type; an unsupported type throws RuntimeException.
                TagToModel tagToModel =  TagToModelFactory.createTagToModel(model);
                tagToModel.rel_parent_id = model.id;
                tagToModel.rel_tag_id = tag.getModel().id;
                tagToModel.date = tagToModel.getDateValueFromModel(model);

                tagToModel.insert();

                Tag t = (Tag) tag.getModel();
                t.count++;
                // Example: a tag with count 3 and count_entries 2 becomes 4 and 3 when bound to an
                // Entry, but 4 and 2 when bound to a Budget.
                if (tagToModel.changeEntriesCount()) {
                    t.count_entries++;
                }
                tag.save();
            }
        } catch (SaveException e) {
            model.addError(ErrorCode.ERROR_TAGTOMODEL_INVALID);
            throw e;
        }
    }
    
    public static void unbindTagsFromModel(Model model, SyncAdapterFactory syncAdapterFactory) throws SaveException {
        try {

            List<Model> tagToModels = TagToModelFactory.createTagToModel(model).findByParentId(model.id);
            for(Model tModel: tagToModels) {
                TagToModel tagToModel = (TagToModel) tModel;
                // The link is deleted before its tag is looked up, so it goes even when the tag no
                // longer exists.
                tagToModel.delete();

                // This instance serves only as a finder for the stored tag.
                Tag tag = Tag.createTag(model);
                try {
                    tag = (Tag) tag.findById(tagToModel.rel_tag_id);
                    tag.count--;

                    // Mirrors the increments in bindModelToTags so a bind followed by an unbind
                    // leaves the counters where they started.
                    if (tagToModel.changeEntriesCount()) {
                        tag.count_entries--;
                    }

                    AbstractSyncAdapter tagAdapter = syncAdapterFactory.createAdapter(tag);
                    tagAdapter.save();

                } catch (NoRecordsFoundException e) {
                    // tag was removed from the system, do nothing
                }
            }
        } catch (NoRecordsFoundException e) {
            // no tags to unbind, do nothing
        }
    }
}
