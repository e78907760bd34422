/*
 * Reads and writes the app's default SharedPreferences through one prefs instance and one shared
 * editor. Both are public so that other classes, such as PurchaseHelper, can use them directly.
 * Each setter commits synchronously right away. Getters supply defaults and turn missing or
 * malformed JSON, or unknown enum names, into empty objects, empty arrays or null instead of
 * exceptions.
 */
package com.garlalio.android.expensoor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garlalio.android.expensoor.SignUpMethod;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;

/** Gen-B access to the app's default preferences (the same file and keys as app.pdf.PurchasePrefs and App). */
public class PrefUtil {

    public static final String KEY_WIDGETS = "widgets";
    private static final String KEY_LAST_APP_VERSION = "last_app_version";
    private static final String KEY_UNAUTHENTICATED = "unauthenticated";
    private static final String KEY_LOGIN_METHOD = "login_method";

    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public PrefUtil(Context context) {
        // Uses the application context, so the instance holds no activity.
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Every write reuses this one editor, so edits made by any user of the public field are
        // saved by whichever commit comes next.
        editor = prefs.edit();
    }

    /** A missing or unreadable value gives an empty object. */
    public JsonObject getObject(String key) {
        String text = prefs.getString(key, null);
        if (text == null) {
            return new JsonObject();
        }
        try {
            // Text that is not a JSON object throws: "[1]" fails in getAsJsonObject and "{" fails
            // in parsing. Both are RuntimeExceptions and are caught below.
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    public void putAndSave(String key, JsonObject value) {
        editor.putString(key, value.toString()).commit();
    }

    /** A missing or unreadable value gives an empty array. */
    public JSONArray getArray(String key) {
        try {
            // A missing key reads as "[]", so an absent queue parses to an array of length 0.
            return new JSONArray(prefs.getString(key, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public int getLastApplicationVersion() {
        // -1 means that no version has been stored yet.
        return prefs.getInt(KEY_LAST_APP_VERSION, -1);
    }

    public void setLastApplicationVersion(int version) {
        editor.putInt(KEY_LAST_APP_VERSION, version).commit();
    }

    public void removeAll() {
        // clear() removes every key in the default preferences file, not only the keys named in
        // this class.
        editor.clear().commit();
    }

    /** The method of the last sign-up or log-in; null when none is stored. */
    public SignUpMethod getLoginMethod() {
        String name = prefs.getString(KEY_LOGIN_METHOD, null);
        try {
            // valueOf throws for a stored name that matches no SignUpMethod constant, and that
            // case reads as null.
            return name == null ? null : SignUpMethod.valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public void setLoginMethod(SignUpMethod method) {
        // Putting null for a key removes it, so getLoginMethod returns null afterwards.
        editor.putString(KEY_LOGIN_METHOD, method == null ? null : method.name()).commit();
    }

    public boolean isUnauthenticated() {
        return prefs.getBoolean(KEY_UNAUTHENTICATED, false);
    }

    public void setUnauthenticated(boolean unauthenticated) {
        editor.putBoolean(KEY_UNAUTHENTICATED, unauthenticated).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }
}
