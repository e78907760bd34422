/*
 * Checks sign-up input and returns a ValidationResult with at most one error: no network, a
 * malformed email, or a password shorter than eight characters. Only the email and password values
 * are read here, even though five values are created.
 */
package welcome;

import android.content.Context;

import com.garlalio.android.expensoor.R;

import errors.ErrorDialogHelper;

import network.NetworkUtils;

import java.util.regex.Pattern;

import app.validation.BindableValue;
import app.validation.ValidatingAction;
import app.validation.ValidationResult;

public final class SignUpValidator extends ValidatingAction {
    public final BindableValue emailState;
    public final BindableValue nameState;
    public final BindableValue extraState;
    public final BindableValue passwordState;
    public final BindableValue additionalState;

    public SignUpValidator() {
        this.nameState = new BindableValue();
        this.extraState = new BindableValue();
        this.emailState = new BindableValue();
        this.passwordState = new BindableValue();
        this.additionalState = new BindableValue();
    }

    @Override
    public final ValidationResult createResult(Context context) {
        ValidationResult result = new ValidationResult();
        if (NetworkUtils.isConnected(context)) {
            BindableValue bindableValue = this.emailState;
            // An empty email skips the pattern and falls through to the shared email error below.
            if (!((String) bindableValue.value).isEmpty()) {
                String str = (String) bindableValue.value;
                if (Pattern.compile("^.+@.+\\..+$").matcher(str).matches()) {
                    // Length counts chars, so the seven-character abc1234 fails and abcd1234
                    // passes. The value must be a non-null String.
                    if (((String) this.passwordState.value).length() < 8) {
                        // The number 8 fills the placeholder in the limitation message through
                        // String.format.
                        result.addMessage(String.format(context.getString(R.string.signup_password_limitation), 8));
                    }
                    return result;
                }
            }
            // This line is reached both for an empty email and for one that fails the pattern.
            ErrorDialogHelper.addError(context, R.string.signup_error_email, result);
            return result;
        }
        ErrorDialogHelper.addError(context, R.string.error_no_network_connection, result);
        return result;
    }
}
