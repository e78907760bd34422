/*
 * Converts free-form extra objects with Gson in both directions. Reading keeps the whole JSON
 * object as the Extra's values, and writing returns those values as the object. Either direction
 * falls back to an empty object.
 */
package serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.telbelia.sdk.java.model.Extra;

import java.lang.reflect.Type;

/**
 * Reads a free-form "extra" object whole: its JSON object becomes the Extra's values; writes the
 * values back as the object.
 */
public final class ExtraDeserializer implements JsonDeserializer<com.telbelia.api.rest.model.Extra>, JsonSerializer<com.telbelia.api.rest.model.Extra> {
    @Override
    public com.telbelia.api.rest.model.Extra deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Extra extra = new Extra();
        // A null, JSON null, array or primitive leaves the values empty rather than failing, so
        // {"a":1} keeps a but [1] gives {}.
        if (json != null && json.isJsonObject()) {
            extra.setValues(json.getAsJsonObject());
        } else {
            extra.setValues(new JsonObject());
        }
        return extra;
    }

    @Override
    public JsonElement serialize(com.telbelia.api.rest.model.Extra src, Type typeOfSrc, JsonSerializationContext context) {
        // Null or any other Extra type is written as {} because instanceof is false for it.
        return src instanceof Extra ? ((Extra) src).getValues() : new JsonObject();
    }
}
