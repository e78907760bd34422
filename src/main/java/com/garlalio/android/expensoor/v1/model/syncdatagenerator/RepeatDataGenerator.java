/*
 * Maps a Repeat between its sync JSON and the local model. Reading sets the shared fields first,
 * then amount, rate, currency, type, repeat code and three dates, and then tags, all returned
 * inside a RepeatBlock. generateJSONObject writes these fields back, and the repeat code passes
 * through the conversion helpers in both directions.
 */
package com.garlalio.android.expensoor.v1.model.syncdatagenerator;

import com.garlalio.android.expensoor.v1.InvalidDateException;
import com.garlalio.android.expensoor.v1.locale.NumberFormat;
import com.garlalio.android.expensoor.v1.model.Account;
import com.garlalio.android.expensoor.v1.model.Currency;
import com.garlalio.android.expensoor.v1.model.Repeat;
import com.garlalio.android.expensoor.v1.model.RepeatBlock;
import com.garlalio.android.expensoor.v1.model.Storable;
import com.garlalio.android.expensoor.v1.model.SyncAdapter.ServerAdapterFactory;
import com.garlalio.android.expensoor.v1.model.SyncModel;
import com.garlalio.android.expensoor.v1.model.Tag;
import com.garlalio.android.expensoor.v1.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.util.SimpleDate;
import com.garlalio.android.expensoor.util.StringHelper;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RepeatDataGenerator extends DataGenerator {

    @Override
    public Storable generateModel(SyncModel model, JSONObject data)
            throws DataGeneratorException {
        try {
            super.generateModel(model, data);

            Repeat m = (Repeat) model;

            m.rel_account_id = Account.getActiveID();

            // The amount is read with getLong, so the JSON carries it as a whole number.
            m.amount = new BigDecimal(data.getLong("amount"));
            // Stored scaled by Currency.MULTIPLIER; generateJSONObject divides it back out with
            // NumberFormat's precision and rounding before sending it as a double.
            m.exchange_rate = new BigDecimal(data.getDouble("rate"))
                    .multiply(Currency.MULTIPLIER);
            m.description = data.getString("description");
            m.currency = Currency.getInstance(m.getContext()).find(data.getString("currency"));

            // type must be set before generateTags below, which uses it to pick the tag lookup.
            m.type = data.getInt("type");
            m.repeat = repeatTypeFromJSONObjectType(data.getInt("repeat"));
            // All three dates are required: a missing key throws JSONException and an unparseable
            // one InvalidDateException, and each is wrapped in DataGeneratorException.
            m.start_date = new SimpleDate(data.getString("start_date"))
                    .getDateTimestamp();
            m.end_date = new SimpleDate(data.getString("end_date"))
                    .getDateTimestamp();
            m.next_date = new SimpleDate(data.getString("next_date"))
                    .getDateTimestamp();

            // end_after is optional; without the key the model keeps its existing value.
            if (data.has("end_after")) {
                m.end_after = data.getInt("end_after");
            }

            List<Tag> tags = generateTags(model.getContext(), data, m.type);

            return new RepeatBlock(m, new ServerAdapterFactory(), tags);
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
        Repeat m = (Repeat) model;

        JSONObject object = super.generateJSONObject(m);

        try {
            object.put("amount", m.amount);
            object.put("currency", m.currency.code);
            object.put("rate", m.exchange_rate.divide(Currency.MULTIPLIER,
                    NumberFormat.roundingPrecision,
                    NumberFormat.roundingMode).doubleValue());
            object.put("description", StringHelper.unicodeEscape(m.description));
            object.put("start_date", new SimpleDate(m.start_date, true)
                    .getDateString());
            object.put("next_date", new SimpleDate(m.next_date, true)
                    .getDateString());
            object.put("end_date", new SimpleDate(m.end_date, true)
                    .getDateString());
            object.put("repeat", repeatTypeToJSONObjectType(m.repeat));
            object.put("type", m.type);

            addTags(object, m.getTags());

            return object;
        } catch (JSONException e) {
            throw new DataGeneratorException(
                    "Could not put sync model data into JSON Object.", e);
        }
    }

    // local repeat types match the server's values one to one
    private int repeatTypeToJSONObjectType(int type){
        return type;
    }

    private int repeatTypeFromJSONObjectType(int type){
        return type;
    }
}
