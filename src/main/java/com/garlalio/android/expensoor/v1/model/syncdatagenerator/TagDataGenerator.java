/*
 * Maps a Tag between its sync JSON and the local model. Reading sets the shared fields, the name
 * and the active account, and returns the adapter that ServerAdapterFactory makes for the tag.
 * Writing adds the escaped name and the tag's type.
 */
package com.garlalio.android.expensoor.v1.model.syncdatagenerator;

import com.garlalio.android.expensoor.v1.model.Account;
import com.garlalio.android.expensoor.v1.model.Storable;
import com.garlalio.android.expensoor.v1.model.SyncAdapter.ServerAdapterFactory;
import com.garlalio.android.expensoor.v1.model.SyncModel;
import com.garlalio.android.expensoor.v1.model.Tag;
import com.garlalio.android.expensoor.util.StringHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class TagDataGenerator extends DataGenerator {

    @Override
    public Storable generateModel(SyncModel model, JSONObject data)
            throws DataGeneratorException {
        try {
            super.generateModel(model, data);

            Tag m = (Tag) model;

            m.name = data.getString("name");
            m.rel_account_id = Account.getActiveID();

            // Unlike the other generators, no block with a tag list is built; the factory's
            // adapter is the returned Storable.
            return new ServerAdapterFactory().createAdapter(m);
        } catch (JSONException ex) {
            // A missing field fails with the JSON error as its cause.
            throw new DataGeneratorException(
                    "Could not read sync model data from JSON Object.", ex);
        }
    }

    @Override
    public JSONObject generateJSONObject(SyncModel model)
            throws DataGeneratorException {
        Tag m = (Tag) model;

        JSONObject object = super.generateJSONObject(m);

        try {
            object.put("name", StringHelper.unicodeEscape(m.name));
            object.put("type", m.getType());

            return object;
        } catch (JSONException e) {
            throw new DataGeneratorException(
                    "Could not put sync model data into JSON Object.", e);
        }
    }
}
