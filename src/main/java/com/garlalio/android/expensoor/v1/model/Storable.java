/*
 * Persistence operations of a block; each may fail with SaveException.
 */
package com.garlalio.android.expensoor.v1.model;

import com.garlalio.android.expensoor.v1.model.exception.SaveException;

public interface Storable {
    public void insert() throws SaveException;
    public void update() throws SaveException;
    public void save() throws SaveException;
    public void delete() throws SaveException;
}
