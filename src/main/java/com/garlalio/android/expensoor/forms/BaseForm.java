/*
 * process runs a fixed sequence: prepare, then validate, then it stores the returned errors and
 * shows them if there are any. Subclasses override prepare and validate. The defaults do nothing
 * and report no errors, so a form that overrides neither always passes.
 */
package com.garlalio.android.expensoor.forms;

import android.content.Context;
import android.widget.Toast;

import java.math.BigDecimal;

import app.validation.ValidatingAction;

/** Gen-B form: prepare the values, validate them, and show the first error to the user. */
public abstract class BaseForm {

    public static final BigDecimal MIN_AMOUNT = ValidatingAction.MIN_AMOUNT;
    public static final BigDecimal MAX_AMOUNT = ValidatingAction.MAX_AMOUNT;

    private ValidationErrors errors = new ValidationErrors();

    protected void prepare() {
    }

    protected ValidationErrors validate(Context context) {
        return new ValidationErrors();
    }

    public final void process(Context context) {
        prepare();
        // Each run replaces the stored errors, so hasErrors and getErrors reflect only the latest
        // process call.
        errors = validate(context);
        if (errors.hasErrors()) {
            showErrors(context, errors);
        }
    }

    protected void showErrors(Context context, ValidationErrors errors) {
        // Only the first message is shown, as a short toast, however many errors were found.
        Toast.makeText(context, errors.getFirstError(), Toast.LENGTH_SHORT).show();
    }

    public boolean hasErrors() {
        return errors != null && errors.hasErrors();
    }

    public ValidationErrors getErrors() {
        return errors;
    }
}
