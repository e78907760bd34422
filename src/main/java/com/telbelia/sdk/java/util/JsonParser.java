package com.telbelia.sdk.java.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import app.json.JsonSerializer;

/**
 * Turns API JSON into models and back, with the app's field names and date format.
 */
public class JsonParser {
    private final Gson gson = JsonSerializer.newBuilder().create();

    public <T> T parseSingle(JsonElement element, Class<T> modelClass) {
        return gson.fromJson(element, modelClass);
    }

    /** Stored JSON text as a model; text that is not valid JSON throws IOException. */
    public <T> T parseSingle(String json, Class<T> modelClass) throws IOException {
        try {
            return gson.fromJson(json, modelClass);
        } catch (com.google.gson.JsonParseException e) {
            throw new IOException(e);
        }
    }

    public <T> List<T> parseList(JsonElement element, Class<T> modelClass) {
        return gson.fromJson(element, TypeToken.getParameterized(List.class, modelClass).getType());
    }

    public <T> Map<String, T> parseMap(String json, TypeToken<Map<String, T>> type) {
        return gson.fromJson(json, type.getType());
    }

    public String toJson(Object model) {
        return gson.toJson(model);
    }
}
