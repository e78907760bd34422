package com.telbelia.sdk.java.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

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
