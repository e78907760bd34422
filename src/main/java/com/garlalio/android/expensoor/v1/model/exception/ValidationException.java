/*
 * SaveException that also carries the Validator involved, so a caller catching a failed save can
 * read it back through getValidator; each constructor pairs one of the superclass's message or
 * cause forms with that validator.
 */
package com.garlalio.android.expensoor.v1.model.exception;

import com.garlalio.android.expensoor.v1.model.Validator;

public class ValidationException extends SaveException {

    /**
     * A class handling a validation exception.
     */

    private static final long serialVersionUID = 4000L;
    private Validator validator;

    /**
     * Uses the superclass's no-argument constructor, so this form has no message and no cause.
     */
    public ValidationException(Validator validator) {
        this.validator = validator;
    }

    public ValidationException(String detailMessage, Throwable throwable, Validator validator) {
        super(detailMessage, throwable);
        this.validator = validator;
    }

    public ValidationException(String detailMessage, Validator validator) {
        super(detailMessage);
        this.validator = validator;
    }

    public ValidationException(Throwable throwable, Validator validator) {
        super(throwable);
        this.validator = validator;
    }

    public Validator getValidator() {
        return this.validator;
    }
}
