package com.garlalio.android.expensoor.model.extra;

import com.google.gson.JsonParser;
import com.telbelia.sdk.java.model.Extra;

public class ExtraWrapper extends ExtraItem {

    private final static String KEY_PRIVATE = "_android";

    private final Extra extra;

    public ExtraWrapper(Extra extra) {
        // Parses a separate tree from the values' string form, so edits reach extra only through
        // commit().
        super(new JsonParser().parse(extra.getValues().toString()));

        this.extra = extra;
    }

    /**
     * Returns the nested _android object of the extras, adding it when missing.
     */
    public ExtraItem enterPrivate() {
        return enter(KEY_PRIVATE);
    }

    /**
     * Writes the current JSON back to the wrapped extra.
     * Call this after making changes through this wrapper.
     */
    public void commit() {
        // The root must be a JSON object, otherwise getAsJsonObject throws.
        extra.setValues(getJsonElement().getAsJsonObject());
    }

    public Extra getExtra() {
        return extra;
    }
}
