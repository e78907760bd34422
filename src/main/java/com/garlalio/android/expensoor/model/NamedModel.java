/*
 * Adds a name to a row model: read after the base columns, and written with its normalized form
 * beside it.
 */
package com.garlalio.android.expensoor.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/** A row known by its name (categories and tags). */
public abstract class NamedModel<T extends Model<T>> extends Model<T> {

    private String name = "";

    protected NamedModel(Class<T> type, Context context) {
        super(type, context);
    }

    @Override
    protected void onRead(Cursor cursor) {
        super.onRead(cursor);
        name = cursor.getString(cursor.getColumnIndex("name"));
    }

    @Override
    protected ContentValues onWrite() {
        ContentValues values = super.onWrite();
        values.put("name", name);
        // Derived from the current name on every write, so the two columns cannot drift; only name
        // is held in memory.
        values.put("nameNormalized", normalize(name));
        return values;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
