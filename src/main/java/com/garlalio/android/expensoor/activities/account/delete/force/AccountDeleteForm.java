/*
 * Validates the password form used when force-deleting an account, adding its checks to whatever
 * BaseForm.validate already reports. The password must be supplied through setPassword before
 * validation runs.
 */
package com.garlalio.android.expensoor.activities.account.delete.force;

import android.content.Context;
import android.text.TextUtils;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.forms.BaseForm;
import com.garlalio.android.expensoor.forms.ValidationErrors;
import com.garlalio.android.expensoor.utils.NetworkHelper;

import javax.inject.Inject;

public class AccountDeleteForm extends BaseForm {

    @Inject
    AccountDeleteForm() {
        // Exists to satisfy annotation processor generating factories
    }

    String password;

    @Override
    protected void prepare() {
        super.prepare();
    }

    @Override
    protected ValidationErrors validate(Context context) {
        // The checks are exclusive: with no network only the network error is added, so an empty
        // password is reported only once the device is online.
        ValidationErrors errors = super.validate(context);
        if (!NetworkHelper.isNetworkAvailable(context)) {
            errors.addError(context.getString(R.string.error_no_network_connection));
        } else if (TextUtils.isEmpty(password)) {
            errors.addError(context.getString(R.string.signup_error_password));
        }
        return errors;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
