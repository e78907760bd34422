/*
 * Records a resource, a date and a string-to-string parameter map as a row at
 * ModifiedTable.CONTENT_URI. The map is kept in the params column as JSON object text:
 * toContentValues writes it, and fromCursor reads it back through parseParams.
 */
package ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.database.ModifiedTable;

public class UsageRecord extends BaseEntity {

    public String resource;
    public Map<String,String> params;
    public String date;

    public UsageRecord(Context context) {
        super(UsageRecord.class, context);
    }

    @Override
    public final void fromCursor(Cursor cursor) {
        // Only resource, date and params are filled. id keeps its previous value.
        resource = cursor.getString(cursor.getColumnIndex("resource"));
        date = cursor.getString(cursor.getColumnIndex("date"));
        // The params column is parsed back into the map.
        params = parseParams(cursor.getString(cursor.getColumnIndex("params")));
        loaded = true;
    }

    /**
     * Copies each top-level key of the JSON text into a new HashMap, fetching each value with
     * getString. The map is returned even when parsing throws.
     */
    private static Map<String,String> parseParams(String json) {
        Map<String,String> map = new HashMap<String,String>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            // Unparseable params leave the map empty.
        }
        return map;
    }

    @Override
    public final ContentValues toContentValues() {
        // No _id or entityId is put here, so only resource, params and date are written.
        ContentValues values = new ContentValues();
        values.put("resource", resource);
        // The map is serialized as a JSON object, so {a=1} becomes {"a":"1"}, which parseParams
        // turns back into the same map.
        values.put("params", new JSONObject(params).toString());
        values.put("date", date);
        return values;
    }

    @Override
    public final Uri contentUri() {
        return ModifiedTable.CONTENT_URI;
    }
}
