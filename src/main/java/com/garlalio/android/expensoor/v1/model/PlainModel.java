/*
 * Holds one row from a custom query as key/value pairs in a ContentValues, filled by an optional
 * populator callback, so findAllWithQuery can return rows that match no Model subclass.
 * newInstance hands the same populator to each new holder, so every row of one query is filled the
 * same way.
 */
package com.garlalio.android.expensoor.v1.model;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class PlainModel implements Populatable {

    protected ContentValues values = new ContentValues();
    protected PlainModelPopulator populator = null;

    public PlainModel() {}

    public PlainModel(PlainModelPopulator p) {
        populator = p;
    }

    @Override
    public PlainModel newInstance() {
        return new PlainModel(populator);
    }

    @Override
    public void populate(Cursor c) {
        // Without a populator, populate does nothing and the values stay empty.
        if (populator != null) {
            populator.populate(c, values);
        }
    }

    public int getInt(String key) {
        // getAsInteger returns null for a missing or unconvertible key, and unboxing that null
        // throws NullPointerException; the other primitive getters behave the same.
        return values.getAsInteger(key);
    }

    public long getLong(String key) {
        return values.getAsLong(key);
    }

    public String getString(String key) {
        return values.getAsString(key);
    }

    public void putString(String key, String value) {
        values.remove(key);
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key) {
        return values.getAsBoolean(key);
    }

    /**
     * Casts each element, so any element that is not a PlainModel throws ClassCastException.
     */
    public static List<PlainModel> castList(List<Populatable> plainModels) {
        List<PlainModel> rv = new ArrayList<PlainModel>();

        for (Populatable pm : plainModels) {
            rv.add((PlainModel) pm);
        }

        return rv;
    }

    public static abstract class PlainModelPopulator {
        public abstract void populate(Cursor c, ContentValues values);
    }

}
