/*
 * Turns a JSON string into a RolloutAssignment and caps the parameter value at 256 characters.
 * When the class loads, it also builds a shared codec that sends both this class and
 * RolloutAssignment to one serializer.
 */
package app.eventmetadata;

import app.oblanex.Delegate;
import app.encoders.EncoderBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RolloutParser {

    public static final Delegate codec;

    static {
        EncoderBuilder builder = new EncoderBuilder();
        RolloutSerializer serializer = RolloutSerializer.instance;
        builder.registerEncoder(RolloutParser.class, serializer);
        builder.registerEncoder(RolloutAssignment.class, serializer);
        codec = new Delegate(builder, 23);
    }

    /**
     * If any of the five keys is missing, getString or getLong throws JSONException, so no partial
     * assignment is ever built.
     */
    public static RolloutAssignment parse(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        String rolloutId = obj.getString("rolloutId");
        String key = obj.getString("parameterKey");
        String value = obj.getString("parameterValue");
        String variantId = obj.getString("variantId");
        long version = obj.getLong("templateVersion");
        // For example, a 300-character value keeps its first 256 characters, while a value of 256
        // characters or fewer is kept whole.
        String truncatedValue = value.length() > 256 ? value.substring(0, 256) : value;
        return new RolloutAssignment(rolloutId, key, truncatedValue, variantId, version);
    }
}
