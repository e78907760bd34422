package com.garlalio.android.expensoor.model;

import android.content.ContentResolver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * The user's settings JSON (the user row's settings column), under the keys the current screens use.
 * Setters change the user's JSON in place; save writes the user row.
 */
public class UserSettings {

    /** The filter's time span kind; the values of ui.TimespanType. */
    public enum TimeSpanType {
        FINANCIAL_MONTH("financial_month"),
        LAST_2_MONTHS("last_2"),
        LAST_3_MONTHS("last_3"),
        LAST_6_MONTHS("last_6_months"),
        LAST_YEAR("last_year"),
        LAST_30_DAYS("last_30_days"),
        LAST_90_DAYS("last_90_days"),
        LAST_180_DAYS("last_180_days"),
        LAST_365_DAYS("last_365_Days"),
        ALL_TIME("all_time"),
        CUSTOM("custom");

        private static final HashMap<String, TimeSpanType> BY_VALUE = new HashMap<>();
        public final String value;

        static {
            for (TimeSpanType type : values()) {
                BY_VALUE.put(type.value, type);
            }
        }

        TimeSpanType(String value) {
            this.value = value;
        }

        public static TimeSpanType fromValue(String value) {
            return BY_VALUE.get(value);
        }
    }

    private final JsonObject settings;

    public UserSettings(JsonObject settings) {
        this.settings = settings;
    }

    /** FINANCIAL_MONTH when none is stored. */
    public TimeSpanType getTimeSpanType() {
        TimeSpanType type = settings.has("timespan_type")
                ? TimeSpanType.fromValue(settings.get("timespan_type").getAsString()) : null;
        return type != null ? type : TimeSpanType.FINANCIAL_MONTH;
    }

    public UserSettings setTimeSpanType(TimeSpanType type) {
        settings.addProperty("timespan_type", type.value);
        return this;
    }

    /** 0 when none is stored. */
    public int getDefaultAppScreen() {
        return settings.has("default_screen") ? settings.get("default_screen").getAsInt() : 0;
    }

    public UserSettings setDefaultAppScreen(int screen) {
        settings.addProperty("default_screen", screen);
        return this;
    }

    /** The stored sign-in tokens; null removes them. */
    public UserSettings setOAuthData(JsonElement oauth) {
        if (oauth == null) {
            settings.remove("oauth");
        } else {
            settings.add("oauth", oauth);
        }
        return this;
    }

    public UserSettings setSettingPasscodeLockRaw(String passcode) {
        if (passcode == null) {
            settings.remove("passcode");
        } else {
            settings.addProperty("passcode", passcode);
        }
        return this;
    }

    /** The recently used currencies, newest first: {code, exchange_rate when fixed}. */
    public JsonArray getRecentCurrencies() {
        return settings.has("recent_currencies") ? settings.getAsJsonArray("recent_currencies") : new JsonArray();
    }

    public UserSettings setRecentCurrencies(JsonArray recent) {
        settings.add("recent_currencies", recent);
        return this;
    }

    /** The export screen's choices; an empty object is stored under "export" when there is none. */
    public JsonObject getExportSettings() {
        if (!settings.has("export") || !settings.get("export").isJsonObject()) {
            settings.add("export", new JsonObject());
        }
        return settings.getAsJsonObject("export");
    }

    /** Writes the user row that holds these settings. */
    public void save(UserModel user) {
        BatchRequestList requests = new BatchRequestList();
        user.batchUpdate(requests);
        ContentResolver resolver = user.getContext().getContentResolver();
        requests.execute(resolver);
    }
}
