/*
 * Wraps one Gson JsonElement and gives typed, key-based access to it. enter returns a child
 * wrapper over the same tree, adding an empty object when the key is missing, so writes through
 * the child change the parent. The getters and setters call getAsJsonObject, which Gson rejects
 * when the wrapped element is not an object.
 */
package com.garlalio.android.expensoor.model.extra;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ExtraItem {

    private final JsonElement jsonElement;

    public ExtraItem(JsonElement jsonElement) {
        this.jsonElement = jsonElement;
    }

    public ExtraItem enter(String key) {
        if (jsonElement.isJsonObject()) {
            JsonObject json = jsonElement.getAsJsonObject();
            if (!json.has(key)) {
                // The new child object is added to this tree, so entering a key changes the JSON
                // even when nothing is written to it afterwards.
                json.add(key, new JsonObject());
            }

            // If the key already holds a non-object value, the child wraps that value, and its
            // typed accessors will then fail.
            return new ExtraItem(json.get(key));
        }

        // Not attached to any tree, so writes through this child are not kept.
        return new ExtraItem(new JsonObject());
    }

    public String getString(String key) {
        JsonObject json = jsonElement.getAsJsonObject();

        if (!json.has(key)) {
            return null;
        }

        // getAsString also turns a number or boolean primitive into its text; a nested object or
        // array under the key fails here.
        return json.getAsJsonPrimitive(key).getAsString();
    }

    public void setString(String key, String value) {
        JsonObject json = jsonElement.getAsJsonObject();

        // addProperty replaces any existing value under the key.
        json.addProperty(key, value);
    }

    public boolean getBoolean(String key) {
        JsonObject json = jsonElement.getAsJsonObject();

        if (!json.has(key)) {
            // A missing key reads as false, so absence and an explicit false cannot be told apart.
            return false;
        }

        return json.getAsJsonPrimitive(key).getAsBoolean();
    }

    public void setBoolean(String key, boolean value) {
        JsonObject json = jsonElement.getAsJsonObject();

        json.addProperty(key, value);
    }

    public JsonElement getJsonElement() {
        return jsonElement;
    }
}
