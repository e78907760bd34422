/*
 * Implemented by objects that add their own errors to a given Validator.
 */
package com.garlalio.android.expensoor.model;

public interface Validatable {

    void validate(Validator validator);
}
