/*
 * Validates the account data-move form: the chosen account is held in a bindable value, and
 * createResult turns it into a ValidationResult holding at most one message.
 */
package app.account.move;

import android.content.Context;

import com.garlalio.android.expensoor.R;

import app.dialogs.EntryStateHolder;
import app.validation.BindableValue;
import app.validation.ValidationResult;

public final class AddEntryValidator extends EntryStateHolder {
    public final BindableValue accountSelection = new BindableValue();

    @Override
    public final void prepare() {
    }

    @Override
    public final ValidationResult createResult(Context context) {
        ValidationResult validationResult = new ValidationResult();
        // c_2.C is consulted only once an account is chosen, and a false result adds the second
        // message; the else-if means both can never appear together.
        if (this.accountSelection.value == null) {
            validationResult.addMessage(context.getString(R.string.entry_add_edit_error_account));
        } else if (!com.bumptech.glide.c_2.C(context)) {
            validationResult.addMessage(context.getString(R.string.error_no_network_connection));
        }
        return validationResult;
    }
}
