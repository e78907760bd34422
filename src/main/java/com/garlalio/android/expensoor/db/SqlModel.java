package com.garlalio.android.expensoor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;

/**
 * Base of the oldest telbelia.db records: each names its table in every call and reports success
 * as a boolean; failed statements are logged and answered with -1, false or null.
 */
public abstract class SqlModel {

    private final Context context;

    public SqlModel(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /** The caller closes the cursor; null when the query fails. */
    protected Cursor findAll(String table, String[] columns, String where, String[] args,
                             String group, String having, String order, String limit) {
        try {
            return DbAdapter.getDatabase(context).query(table, columns, where, args, group, having, order, limit);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The new row's id, or -1. */
    protected long insert(String table, ContentValues values) {
        try {
            return DbAdapter.getDatabase(context).insert(table, null, values);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /** True when exactly one row, the one whose idColumn holds id, was changed. */
    protected boolean updateRow(String table, ContentValues values, String idColumn, int id) {
        try {
            SQLiteDatabase db = DbAdapter.getDatabase(context);
            return 1 == db.update(table, values, idColumn + " = ?", new String[]{Integer.toString(id)});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The number of rows removed, or -1. */
    protected int delete(String table, String where, String[] args) {
        try {
            return DbAdapter.getDatabase(context).delete(table, where, args);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public abstract String getTableName();

    public abstract String[] getColumns();

    public abstract JSONObject toJSONObject(Context context);

    public abstract boolean updateFromJSONObject(JSONObject json);

    public abstract boolean insert();

    public abstract boolean update();

    public abstract boolean delete();

    public abstract boolean validate();
}
