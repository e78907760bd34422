/*
 * Objects built from a cursor row: first newInstance, then populate on that instance.
 */
package com.garlalio.android.expensoor.v1.model;

import android.database.Cursor;

public interface Populatable {
    public Populatable newInstance();
    public void populate(Cursor c);
}
