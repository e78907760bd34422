/*
 * Holds one row's values in a ContentValues keyed by column name, filled from a Cursor by an
 * optional PlainModelPopulator given at construction. newInstance yields an empty model sharing
 * that populator, and the typed getters and putters read and write the same map.
 */
package com.garlalio.android.expensoor.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A populatable model that stores its data in plain ContentValues
 * instead of fields of a dedicated model class.
 *
 */
public class PlainModel implements Populatable {
    protected ContentValues values;
    protected PlainModelPopulator populator = null;

    public PlainModel() {
        this.values = new ContentValues();
    }

    public PlainModel(PlainModelPopulator populator) {
        this.values = new ContentValues();
        this.populator = populator;
    }

    public PlainModel newInstance () {
        return new PlainModel(this.populator);
    }

    /**
     * Without a populator this does nothing and the values stay as they were.
     */
    public void populate (Cursor c) {
        if (this.populator != null) {
            this.populator.populate(c, this.values);
        }
    }

    /**
     * A missing or unconvertible value comes back as null, and unboxing it to int throws
     * NullPointerException; getLong and getBoolean behave the same.
     */
    public int getInt(String field) {
        return this.values.getAsInteger(field);
    }

    public long getLong(String field) {
        return this.values.getAsLong(field);
    }

    public String getString(String field) {
        return this.values.getAsString(field);
    }

    public void putString(String field, String value) {
        this.values.remove(field);
        this.values.put(field, value);
    }

    public void putInt(String field, int value) {
        this.values.put(field, value);
    }

    public void putLong(String field, long value) {
        this.values.put(field, value);
    }

    public boolean getBoolean(String field) {
        return this.values.getAsBoolean(field);
    }

    /**
     * Throws ClassCastException if any element is not a PlainModel.
     */
    public static List<PlainModel> castList (List<Populatable> list) {
        List<PlainModel> rv = new ArrayList<PlainModel>();
        for (Populatable pmodel: list) {
            rv.add((PlainModel) pmodel);
        }
        return rv;
    }

    public static abstract class PlainModelPopulator {
        public abstract void populate(Cursor c, ContentValues values);
    }
}
