/*
 * Maps an Entry between its sync JSON and the local model. generateModel fills the shared fields
 * and then the entry's amount, rate, text, date and currency. When the JSON names a repeat, it
 * links the entry to the local Repeat by uuid, then returns an EntryBlock with the entry's tags.
 * generateJSONObject writes the same fields back, with the repeat as a nested uuid and iteration.
 * Reading an entry can also save the linked repeat, so an import has a database side effect.
 */
package com.garlalio.android.expensoor.v1.model.syncdatagenerator;

import com.garlalio.android.expensoor.v1.InvalidDateException;
import com.garlalio.android.expensoor.v1.locale.NumberFormat;
import com.garlalio.android.expensoor.v1.model.Account;
import com.garlalio.android.expensoor.v1.model.Currency;
import com.garlalio.android.expensoor.v1.model.Entry;
import com.garlalio.android.expensoor.v1.model.EntryBlock;
import com.garlalio.android.expensoor.v1.model.Repeat;
import com.garlalio.android.expensoor.v1.model.Storable;
import com.garlalio.android.expensoor.v1.model.SyncAdapter.ServerAdapterFactory;
import com.garlalio.android.expensoor.v1.model.SyncModel;
import com.garlalio.android.expensoor.v1.model.Tag;
import com.garlalio.android.expensoor.v1.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.v1.model.exception.SaveException;
import com.garlalio.android.expensoor.util.SimpleDate;
import com.garlalio.android.expensoor.util.StringHelper;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class EntryDataGenerator extends DataGenerator {

    @Override
    public Storable generateModel(SyncModel model, JSONObject data)
            throws DataGeneratorException {
        try {
            super.generateModel(model, data);

            Entry m = (Entry) model;

            m.rel_account_id = Account.getActiveID();

            // The amount is read with getLong, so the JSON carries it as a whole number.
            m.amount = new BigDecimal(data.getLong("amount"));
            // The rate arrives as a plain double and is stored scaled by Currency.MULTIPLIER;
            // generateJSONObject divides the same factor back out. new BigDecimal(double) keeps
            // the double's exact binary value.
            m.exchange_rate = new BigDecimal(data.getDouble("rate"))
                    .multiply(Currency.MULTIPLIER);
            m.description = data.getString("description");
            m.date = new SimpleDate(data.getString("date")).getDateTimestamp();
            // The currency is resolved from its code, the same field generateJSONObject writes.
            m.currency = Currency.getInstance(m.getContext()).find(
                    data.getString("currency"));

            if (data.has("repeat")) {
                JSONObject repeat_object = data.getJSONObject("repeat");
                // A repeat uuid with no local repeat throws NoRecordsFoundException, so the entry
                // fails as missing database data instead of being built without its repeat.
                Repeat repeat = (Repeat) Repeat.getInstance(model.getContext()).findByUuid(repeat_object.getString("uuid"));
                m.repeat = repeat.id;
                m.iteration = repeat_object.getInt("iteration");

                // update repeat if our iteration is higher
                if (repeat.iteration < m.iteration) {
                    // The iteration only moves forward. With repeat.iteration 3 and entry
                    // iteration 5, the repeat is set to 5 and saved; an entry with iteration 2
                    // leaves it at 3. The save happens now, before the returned block is stored.
                    repeat.iteration = m.iteration;
                    try {
                        repeat.update();
                    } catch (SaveException e) {
                        throw new DataGeneratorException("Could not update repeat iteration.", e);
                    }
                }
            }

            // The tag lookup uses the entry's own type; with no "tags" key the block receives a
            // null list.
            List<Tag> tags = generateTags(model.getContext(), data, m.getType());

            return new EntryBlock(m, new ServerAdapterFactory(), tags);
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
        Entry m = (Entry) model;

        JSONObject object = super.generateJSONObject(m);

        try {
            object.put("amount", m.amount);
            object.put("currency", m.currency.code);
            // Divides the scale back out using NumberFormat's precision and rounding, and sends
            // the result as a double.
            object.put("rate", m.exchange_rate.divide(Currency.MULTIPLIER,
                    NumberFormat.roundingPrecision,
                    NumberFormat.roundingMode).doubleValue());
            object.put("description", StringHelper.unicodeEscape(m.description));
            object.put("date", new SimpleDate(m.date, true).getDateString());

            addTags(object, m.getTags());

            // If the repeat cannot be loaded, "repeat" is left out and the rest of the entry is
            // still sent, with a warning.
            if (m.isRepeat()) {
                try {
                    JSONObject repeat_object = new JSONObject();
                    repeat_object.put("uuid", m.getRepeat().uuid);
                    repeat_object.put("iteration", m.iteration);

                    object.put("repeat", repeat_object);
                } catch (Exception e) {
                    Timber.w("EntryDataGenerator::generateJSONObject - repeat could not be set: " + e.getMessage());
                }
            }

            return object;
        } catch (JSONException e) {
            throw new DataGeneratorException(
                    "Could not put sync model data into JSON Object.", e);
        }
    }
}
