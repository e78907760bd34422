/*
 * Maps a Budget between its sync JSON and the local model. generateModel fills the shared fields
 * through the base class, then the budget's own fields, turns the parent and rollover parent uuids
 * into local ids, and returns a BudgetBlock holding the budget and its tags. generateJSONObject
 * does the reverse and turns those ids back into uuids. A failed lookup of either parent only logs
 * a warning, while other missing JSON data, missing database records or bad dates become a
 * DataGeneratorException.
 */
package com.garlalio.android.expensoor.v1.model.syncdatagenerator;

import com.garlalio.android.expensoor.v1.InvalidDateException;
import com.garlalio.android.expensoor.v1.model.Account;
import com.garlalio.android.expensoor.v1.model.Budget;
import com.garlalio.android.expensoor.v1.model.BudgetBlock;
import com.garlalio.android.expensoor.v1.model.Storable;
import com.garlalio.android.expensoor.v1.model.SyncAdapter.ServerAdapterFactory;
import com.garlalio.android.expensoor.v1.model.SyncModel;
import com.garlalio.android.expensoor.v1.model.Tag;
import com.garlalio.android.expensoor.v1.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.util.SimpleDate;
import com.garlalio.android.expensoor.util.StringHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class BudgetDataGenerator extends DataGenerator {

    @Override
    public Storable generateModel(SyncModel model, JSONObject data)
            throws DataGeneratorException {
        try {
            super.generateModel(model, data);

            Budget m = (Budget) model;

            // The budget is tied to the active account, not to any account named in the JSON.
            m.rel_account_id = Account.getActiveID();
            m.name = data.getString("name");
            // The limit is read with getLong, so the JSON carries it as a whole number; the spent
            // amount is reset to zero on each import.
            m.amount_limit = new BigDecimal(data.getLong("limit"));
            m.amount = BigDecimal.ZERO;
            m.start_date = new SimpleDate(data.getString("start_date")).getDateTimestamp();
            m.next_date = new SimpleDate(data.getString("next_date")).getDateTimestamp();
            m.type = data.getInt("type");
            m.status = data.getInt("status");
            m.has_rollover = data.getBoolean("rollover");

            // With a "parent" key the uuid is resolved to a local id; if no budget has it, only a
            // warning is logged and rel_parent_id keeps its earlier value. Without the key it is
            // set to 0.
            if (data.has("parent")) {
                try {
                    Budget parent = (Budget) Budget.getInstance(model.getContext())
                            .findByUuid(data.getString("parent"));
                    m.rel_parent_id = parent.id;
                } catch (NoRecordsFoundException e) {
                    Timber.w("BudgetDataGenerator::generateModel - parent could not be set because it could not be found.");
                }
            } else {
                m.rel_parent_id = 0;
            }

            // The 0 that generateJSONObject writes reads back as the string "0" and maps to id 0;
            // any other value is treated as a uuid. With no key at all, rel_rollover_parent_id is
            // left as it was.
            if (data.has("rollover_parent")) {
                if (data.getString("rollover_parent").equals("0")) {
                    m.rel_rollover_parent_id = 0;
                    Timber.i("BudgetDataGenerator::generateModel - rollover parent set to 0.");
                } else {
                    try {
                        Budget rollover_parent = (Budget) Budget.getInstance(model.getContext())
                                .findByUuid(data.getString("rollover_parent"));
                        m.rel_rollover_parent_id = rollover_parent.id;
                        Timber.i("BudgetDataGenerator::generateModel - rollover parent set to " + rollover_parent.id);
                    } catch (NoRecordsFoundException e) {
                        Timber.w("BudgetDataGenerator::generateModel - rollover parent could not be set because it could not be found.");
                    }
                }
            }

            // m.tags holds a filter mode, not a list: 0 without a "tags" key, otherwise the
            // "filter" value, defaulting to 1. The list handed to the block is null only when
            // there is no "tags" key.
            List<Tag> tags = null;

            if (data.has("tags")) {
                m.tags = 1;

                if (data.has("filter")) {
                    m.tags = data.getInt("filter");
                }

                // Tags are looked up with type 0; an unknown tag uuid throws
                // NoRecordsFoundException, which becomes the "Missing data in database" error
                // below.
                tags = generateTags(model.getContext(), data, 0);

                if (tags == null) {
                    tags = new ArrayList<Tag>();
                }
            } else {
                m.tags = 0;
            }

            return new BudgetBlock(m, new ServerAdapterFactory(), tags);
        } catch (JSONException ex) {
            throw new DataGeneratorException("Missing data in JSON object.", ex);
        } catch (NoRecordsFoundException ex) {
            throw new DataGeneratorException("Missing data in database to build entry.", ex);
        } catch (InvalidDateException ex) {
            throw new DataGeneratorException("Data contains invalid date.", ex);
        }
    }

    @Override
    public JSONObject generateJSONObject(SyncModel model)
            throws DataGeneratorException {
        Budget m = (Budget) model;

        JSONObject object = super.generateJSONObject(m);

        try {
            object.put("name", StringHelper.unicodeEscape(m.name));
            object.put("limit", m.amount_limit);
            // Dates go out as date strings built from the stored timestamps, the inverse of the
            // SimpleDate parsing in generateModel.
            object.put("start_date", new SimpleDate(m.start_date, true).getDateString());
            object.put("next_date", new SimpleDate(m.next_date, true).getDateString());
            object.put("type", m.type);
            object.put("status", m.status);

            // These lookups catch any Exception, so a failed lookup drops only that key and the
            // rest of the budget is still sent.
            if (m.hasParent()) {
                try {
                    object.put("parent", m.findParent().uuid);
                } catch (Exception e) {
                    Timber.w("BudgetDataGenerator::generateJSONObject - parent could not be set: " + e.getMessage());
                }
            }

            // A budget with a parent but no rollover parent sends rollover_parent as 0, which
            // generateModel reads back as id 0; a budget with neither sends no rollover_parent
            // key.
            if (m.hasRolloverParent()) {
                try {
                    object.put("rollover_parent", m.findRolloverParent().uuid);
                } catch (Exception e) {
                    Timber.w("BudgetDataGenerator::generateJSONObject - rollover parent could not be set: " + e.getMessage());
                }
            } else if (m.hasParent()) {
                object.put("rollover_parent", 0);
            }

            object.put("rollover", m.has_rollover);

            // addTags writes no "tags" key for an empty list, so on the next import such a budget
            // takes the no-tags branch and its m.tags becomes 0 whatever filter it had.
            addTags(object, m.getTags());

            // Only modes 0, 1 and 2 are sent; any other m.tags value writes no "filter" key, and
            // generateModel then falls back to 1 when tags are present.
            switch(m.tags) {
            case 0:
                object.put("filter", 0);
                break;
            case 1:
                object.put("filter", 1);
                break;
            case 2:
                object.put("filter", 2);
                break;
            }

            return object;
        } catch (JSONException e) {
            throw new DataGeneratorException("Could not put sync model data into JSON Object.", e);
        }
    }
}
