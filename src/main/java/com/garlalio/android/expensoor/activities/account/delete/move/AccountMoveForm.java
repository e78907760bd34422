/*
 * Form for choosing the target account when moving data. It adds one account field to
 * CommonEditForm and extends the base class's change tracking and validation.
 */
package com.garlalio.android.expensoor.activities.account.delete.move;

import android.content.Context;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.entry.edit.CommonEditForm;
import com.garlalio.android.expensoor.forms.FormField;
import com.garlalio.android.expensoor.forms.ValidationErrors;
import com.garlalio.android.expensoor.utils.NetworkHelper;

public class AccountMoveForm extends CommonEditForm {
    public final FormField<String> account = new FormField<>();

    @Override
    public void markChangedFromForm(boolean changedFromForm) {
        super.markChangedFromForm(changedFromForm);
        // Keeps the account field's from-form flag in step with the fields the base class marks.
        account.setFromForm(changedFromForm);
    }

    @Override
    protected void prepare() {
        super.prepare();
    }

    @Override
    protected ValidationErrors validate(Context context) {
        ValidationErrors errors = super.validate(context);

        // At most one of these two errors is added. A missing account takes precedence, and the
        // network check runs only once an account is chosen.
        if (account.get() == null) {
            errors.addError(context.getString(R.string.entry_add_edit_error_account));
        } else if (!NetworkHelper.isNetworkAvailable(context)) {
            errors.addError(context.getString(R.string.error_no_network_connection));
        }

        return errors;
    }
}
