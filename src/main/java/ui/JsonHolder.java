/*
 * Holds a single JsonObject reference that cannot change after construction.
 */
package ui;

import com.google.gson.JsonObject;

public final class JsonHolder {
    public final JsonObject json;

    public JsonHolder(JsonObject json) {
        this.json = json;
    }
}
