/*
 * Checks a bank connection before it is saved and collects any error messages in a
 * ValidationResult.
 */
package app.bank;

import android.content.Context;

import com.garlalio.android.expensoor.R;
import com.telbelia.api.rest.model.BankConnection;

import app.validation.ValidatingAction;
import app.validation.ValidationResult;

import errors.ErrorDialogHelper;

public final class BankConnectionValidator extends ValidatingAction {
    public BankConnection connection;

    @Override
    public final ValidationResult createResult(Context context) {
        ValidationResult validationResult = new ValidationResult();
        // At most one error is added: when C(context) returns false the no-network error is added
        // and the name is not checked; otherwise an empty name adds the edit error, and an empty
        // result means the connection passed.
        if (!com.bumptech.glide.c_2.C(context)) {
            ErrorDialogHelper.addError(context, R.string.error_no_network_connection, validationResult);
        } else if (this.connection.getName().isEmpty()) {
            ErrorDialogHelper.addError(context, R.string.bank_connection_edit_error, validationResult);
        }
        return validationResult;
    }

    @Override
    public final void prepare() {
        // Trims the name in place, so a name made only of spaces becomes empty and fails the
        // isEmpty check if prepare runs before createResult.
        BankConnection bankConnection = this.connection;
        bankConnection.setName(bankConnection.getName().trim());
    }
}
