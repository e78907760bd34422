package serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telbelia.sdk.java.model.Extra;

import java.lang.reflect.Type;

/**
 * Reads a free-form "extra" object whole: its JSON object becomes the Extra's values.
 */
public final class ExtraDeserializer implements JsonDeserializer<com.telbelia.api.rest.model.Extra> {
    @Override
    public com.telbelia.api.rest.model.Extra deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Extra extra = new Extra();
        if (json != null && json.isJsonObject()) {
            extra.setValues(json.getAsJsonObject());
        } else {
            extra.setValues(new JsonObject());
        }
        return extra;
    }
}
