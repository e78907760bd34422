/*
 * Validates one of three inputs, chosen by kind, and returns a ValidationResult whose messages
 * list each failure; an empty result means the input passed. The value field carries the input and
 * must hold the type that the kind casts it to.
 */
package app.forms;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.r1_2;
import com.garlalio.android.expensoor.R;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.regex.Pattern;

import errors.ErrorDialogHelper;
import app.validation.BindableValue;
import app.validation.ValidatingAction;
import app.validation.ValidationResult;

public final class InputValidator extends ValidatingAction {

    public final int kind; // 0 = password, 1 = budget limit, 2 = e-mail
    /**
     * Holds a String for kind 0, a BigDecimal for kind 1, and a BindableValue whose b is a String
     * for kind 2. A wrong type throws ClassCastException.
     */
    public Serializable value;

    public InputValidator(int kind) {
        this.kind = kind;
    }

    @Override
    public void prepare() {
        switch (kind) {
        }
    }

    @Override
    public final ValidationResult createResult(Context context) {
        switch (kind) {
            case 0 -> {
                ValidationResult validationResult = new ValidationResult();
                // When c_2.C returns false, only the no-network message is added and the password
                // is not checked at all.
                if (!com.bumptech.glide.c_2.C(context)) {
                    validationResult.addMessage(context.getString(R.string.error_no_network_connection));
                    return validationResult;
                }
                // Null and zero-length text both fail.
                if (TextUtils.isEmpty((String) this.value)) {
                    validationResult.addMessage(context.getString(R.string.signup_error_password));
                }
                return validationResult;
            }
            case 1 -> {
                ValidationResult validationResult2 = new ValidationResult();
                BigDecimal bigDecimal = (BigDecimal) value;
                // The limit message is added when r1_2.N, called with the value and zero, returns
                // true.
                if (r1_2.N(bigDecimal, BigDecimal.ZERO)) {
                    validationResult2.addMessage(context.getString(R.string.budget_add_edit_error_limit_max));
                }
                return validationResult2;
            }
            default -> {
                ValidationResult validationResult3 = new ValidationResult();
                app.validation.BindableValue bind = (BindableValue) this.value;
                if (((String) bind.b).isEmpty() || !Pattern.compile("^.+@.+\\..+$").matcher((CharSequence) bind.b).matches()) {
                    ErrorDialogHelper.addError(context, R.string.signup_error_email, validationResult3);
                }
                return validationResult3;
            }
        }
    }

    /**
     * Creates an e-mail validator whose value is a new BindableValue.
     */
    public InputValidator() {
        this.kind = 2;
        this.value = new BindableValue();
    }
}
