/*
 * Contract for objects that record their own problems into a Validator.
 */
package com.garlalio.android.expensoor.v1.model;

public interface Validatable {
    public void validate(Validator validator);
}
