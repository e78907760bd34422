/*
 * Validates log-in input before it is sent. Variant 0 checks the network, the email format and
 * that a password is present, and collects the first failure in a ValidationResult. Any other
 * variant defers to the base class check.
 */
package welcome;

import android.content.Context;
import android.text.TextUtils;

import com.garlalio.android.expensoor.R;

import errors.ErrorDialogHelper;

import network.NetworkUtils;

import java.util.regex.Pattern;

import app.validation.BindableValue;
import app.validation.ValidatingAction;
import app.validation.ValidationResult;

public final class LoginFormValidator extends ValidatingAction {
    public final int variant;
    public final BindableValue state;
    public final BindableValue passwordState;

    public LoginFormValidator(int variant) {
        this.variant = variant;
        // Both branches create the same two values, so the variant only changes what createResult
        // does.
        switch (variant) {
            case 1:
                this.state = new BindableValue();
                this.passwordState = new BindableValue();
                return;
            default:
                this.state = new BindableValue();
                this.passwordState = new BindableValue();
                return;
        }
    }

    @Override
    public ValidationResult createResult(Context context) {
        switch (this.variant) {
            case 0:
                ValidationResult result = new ValidationResult();
                boolean connected = NetworkUtils.isConnected(context);
                BindableValue passwordValue = this.passwordState;
                BindableValue emailValue = this.state;
                // Only the first failing check is reported. No network hides the email check, and
                // a bad email hides the password check.
                if (connected) {
                    if (!((String) emailValue.value).isEmpty() && Pattern.compile("^.+@.+\\..+$").matcher((CharSequence) emailValue.value).matches()) {
                        // TextUtils.isEmpty treats null and empty alike, so either one produces
                        // the password message.
                        if (TextUtils.isEmpty((CharSequence) passwordValue.value)) {
                            // This message is added directly as text, while the email and network
                            // errors go through ErrorDialogHelper.
                            result.addMessage(context.getString(R.string.signup_error_password));
                        }
                    } else {
                        ErrorDialogHelper.addError(context, R.string.signup_error_email, result);
                    }
                } else {
                    ErrorDialogHelper.addError(context, R.string.error_no_network_connection, result);
                }
                return result;
            default:
                return super.createResult(context);
        }
    }
}
