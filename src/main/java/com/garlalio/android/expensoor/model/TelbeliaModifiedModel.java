/*
 * Records a date for a resource together with its request parameters, storing the parameters as
 * JSON text. Writers set resource, params and date before writing. getDate finds the date by
 * resource and by the JSON of a sorted parameter map. batchDeletePermanently matches rows by
 * resource and by the params text that onRead loaded.
 */
package com.garlalio.android.expensoor.model;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.garlalio.android.expensoor.db.DbContract;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class TelbeliaModifiedModel extends Model<TelbeliaModifiedModel> {

    private String resource;
    private Map<String, String> params;
    private String paramsAsString;
    private String date;

    public TelbeliaModifiedModel(Context context) {
        super(TelbeliaModifiedModel.class, context);
    }

    @Override
    protected ContentValues onWrite() {
        // Built from an empty ContentValues rather than super.onWrite(), so only these three
        // columns are written.
        ContentValues values = new ContentValues();

        values.put("resource", resource);
        values.put("params", new JSONObject(params).toString());
        values.put("date", date);

        return values;
    }

    @Override
    protected void onRead(Cursor cursor) {
        resource = cursor.getString(cursor.getColumnIndex("resource"));
        date = cursor.getString(cursor.getColumnIndex("date"));
        // Only the raw JSON text is kept; the params map is not rebuilt on read.
        paramsAsString = cursor.getString(cursor.getColumnIndex("params"));
        setLoaded(true);
    }

    @Override
    protected Uri setUri() {
        return DbContract.TelbeliaModified.CONTENT_URI;
    }

    @Override
    public void batchDeletePermanently(BatchRequestList requests) {
        // Uses paramsAsString, which only onRead sets, so this instance must have been read from a
        // row. The delete removes every row matching both values.
        ContentProviderOperation operation = ContentProviderOperation.newDelete(setUri())
                .withSelection(
                        "resource = ? AND params = ?",
                        new String[]{resource, paramsAsString}
                )
                .build();

        requests.add(new BatchRequestList.BatchOperation(operation));
    }

    public String getDate(String resource, TreeMap<String, String> params) {
        // A row matches only when its stored params text equals this JSON exactly. Returns the
        // date of the model loadOneCursor gives for the cursor, or null when there are no rows;
        // the cursor is closed either way.
        Cursor cursor = queryWithoutObserver(
                null,
                "resource = ? AND params = ?",
                new String[]{resource, new JSONObject(params).toString()},
                null
        );

        try {
            if (cursor.getCount() > 0) {
                return loadOneCursor(cursor).date;
            }
        } finally {
            cursor.close();
        }

        return null;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
