package com.garlalio.android.expensoor.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last ETag the server sent for each API command, kept so a later request can ask for changes
 * only.
 */
public class ETag {
    private static final String PREFERENCES = "telbelia_api_etags";

    private final SharedPreferences preferences;

    public ETag(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The stored tag, or "" when there is none.
     */
    public String get(String command) {
        return preferences.getString(command, "");
    }

    public void set(String command, String value) {
        preferences.edit().putString(command, value).commit();
    }

    public void reset(String command) {
        preferences.edit().remove(command).commit();
    }
}
