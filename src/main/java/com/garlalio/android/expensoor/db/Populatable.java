/*
 * Contract for models filled from a Cursor that can create fresh instances.
 */
package com.garlalio.android.expensoor.db;

import android.database.Cursor;

public interface Populatable {

    public abstract void populate(Cursor c);
    public abstract Populatable newInstance();
}
