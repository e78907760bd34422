/*
 * Persistence contract of four operations (save, insert, update and delete), each of which may
 * fail with SaveException or ValidationException.
 */
package com.garlalio.android.expensoor.model;

import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.model.exception.ValidationException;

public interface Storable {
	public void save() throws SaveException, ValidationException;
	public void insert() throws SaveException, ValidationException;
	public void update() throws SaveException, ValidationException;
	public void delete() throws SaveException, ValidationException;
}
