/*
 * Collects error codes with optional messages, holding each code at most once. checkValidity turns
 * any collected error into a ValidationException built from this validator.
 */
package com.garlalio.android.expensoor.v1.model;

import com.garlalio.android.expensoor.v1.model.exception.ValidationException;

import java.util.HashMap;
import java.util.Map;

public class Validator {

    private Map<ErrorCode, String> errors = new HashMap<ErrorCode, String>();

    public Validator() {

    }

    public Validator(Validator validator) {
        errors.putAll(validator.getErrors());
    }

    public Validator addError(ErrorCode errorCode) {
        return addError(errorCode, null);
    }

    public Validator addError(ErrorCode errorCode, String errorMessage) {
        // The first message for a code wins: adding one code with "a" and then "b" keeps "a", and
        // a first add with null keeps null.
        if (!errors.containsKey(errorCode)) {
            errors.put(errorCode, errorMessage);
        }
        return this;
    }

    public Map<ErrorCode, String> getErrors() {
        return errors;
    }

    public Validator clear() {
        errors.clear();
        return this;
    }

    public void checkValidity() throws ValidationException {
        if (!errors.isEmpty()){
            throw new ValidationException(this);
        }

    }
}
