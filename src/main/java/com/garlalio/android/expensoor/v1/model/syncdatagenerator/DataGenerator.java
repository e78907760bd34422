/*
 * Base for converting sync models to and from JSON: generateModel sets the fields every SyncModel
 * shares (uuid, date_modified, deleted) and generateJSONObject writes them. Subclasses call these
 * first and then handle their own fields. addTags and generateTags are shared helpers for the
 * "tags" array.
 */
package com.garlalio.android.expensoor.v1.model.syncdatagenerator;

import android.content.Context;

import com.garlalio.android.expensoor.v1.model.Storable;
import com.garlalio.android.expensoor.v1.model.SyncModel;
import com.garlalio.android.expensoor.v1.model.Tag;
import com.garlalio.android.expensoor.v1.model.exception.NoRecordsFoundException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataGenerator {

    public Storable generateModel(SyncModel model, JSONObject data)
            throws DataGeneratorException {
        try {
            // Fills and returns the same model object; subclasses ignore the return value and cast
            // the model they passed in.
            model.uuid = data.getString("uuid");
            model.date_modified = data.getLong("date_modified");
            model.deleted = data.getInt("deleted");

            return model;
        } catch (JSONException ex) {
            // Thrown with no message or cause; a subclass's catch blocks let it through unchanged,
            // since they catch JSONException, not this.
            throw new DataGeneratorException();
        }
    }

    public JSONObject generateJSONObject(SyncModel model)
            throws DataGeneratorException {
        JSONObject object = new JSONObject();

        try {
            object.put("uuid", model.uuid);
            object.put("date_modified", model.date_modified);
            object.put("deleted", model.deleted);

            return object;
        } catch (JSONException e) {
            throw new DataGeneratorException(
                    "Could not put sync model data into JSON Object.", e);
        }
    }

    protected void addTags(JSONObject object, List<Tag> tags) throws JSONException {
        JSONArray jsonTags = new JSONArray();

        // Only each tag's name goes into the array, and an empty list writes no "tags" key at all.
        for (int n = 0; n < tags.size(); n++) {
            jsonTags.put(tags.get(n).name);
        }

        if (jsonTags.length() > 0) {
            object.put("tags", jsonTags);
        }
    }

    /**
     * Returns null when there is no "tags" key and an empty list for an empty array. Each element
     * is looked up with findByUuid on a Tag created for the given type, so one unknown uuid fails
     * the whole call.
     */
    protected List<Tag> generateTags(Context ctx, JSONObject data, int type) throws NoRecordsFoundException, JSONException {
        List<Tag> tags = null;
        if (data.has("tags")) {
            tags = new ArrayList<Tag>();

            Tag masterTag = Tag.createTag(type, ctx);

            // matching existing tags
            JSONArray tagArray = data.getJSONArray("tags");
            for (int n = 0; n < tagArray.length(); n++) {
                Tag t = (Tag) masterTag.findByUuid(tagArray.getString(n));
                tags.add(t);
            }
        }

        return tags;
    }
}
