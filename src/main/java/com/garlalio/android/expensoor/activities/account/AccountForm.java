/*
 * Validates and displays an account form for one AccountModel. setModel supplies the model, which
 * prepare trims and validate checks; both dereference it without a null check, so setModel must
 * come first. validate adds at most one message of its own to those from BaseForm, taking the
 * first failing rule in a fixed order. refreshForm switches the layout between a manually entered
 * account and one with a connection, then fills in the balance-difference rows and the connection
 * status.
 */
package com.garlalio.android.expensoor.activities.account;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.databinding.ActivityAddAccountBinding;
import com.garlalio.android.expensoor.forms.BaseForm;
import com.garlalio.android.expensoor.forms.ValidationErrors;
import com.garlalio.android.expensoor.model.AccountConnectionModel;
import com.garlalio.android.expensoor.model.AccountModel;
import com.garlalio.android.expensoor.utils.NumberHelper;
import com.garlalio.android.expensoor.utils.UiHelper;

public class AccountForm extends BaseForm {

    /**
     * The account being edited, null until setModel is called. Only bindBalanceDifference guards
     * against null.
     */
    private AccountModel model;

    /**
     * Trims the name in place after BaseForm's own preparation, so the model itself carries the
     * trimmed name. A name made only of spaces becomes empty and is then caught by validate's
     * empty check.
     */
    @Override
    protected void prepare() {
        super.prepare();

        model.setName(model.getName().trim());
    }

    /**
     * The else-if chain stops at the first failure. For example, a blank name combined with a
     * zero-rate currency adds only the name error. The rules run in order: name, currency rate,
     * initial balance against MIN_AMOUNT and MAX_AMOUNT, then a duplicate name, so the duplicate
     * lookup runs only once the others pass.
     */
    @Override
    protected ValidationErrors validate(Context context) {
        ValidationErrors errors = super.validate(context);

        if (model.getName().isEmpty()) {
            errors.addError(context.getResources().getString(R.string.account_add_edit_error_name));
        } else if (NumberHelper.equalsZero(model.getCurrency().getRate())) {
            errors.addError(context.getResources().getString(R.string.account_add_edit_error_currency));
        } else if (NumberHelper.isGreater(model.getInitialBalance(), MAX_AMOUNT)
                || NumberHelper.isLess(model.getInitialBalance(), MIN_AMOUNT)) {
            errors.addError(context.getResources().getString(R.string.account_add_edit_error_initial_balance));
        } else if (model.hasDuplicate("name", model.getName())) {
            errors.addError(context.getResources().getString(R.string.account_add_edit_error_exists));
        }

        return errors;
    }

    /**
     * Visibility is driven by the model argument, while bindBalanceDifference reads the model
     * field, so the two can disagree if this receives a different object than setModel did.
     */
    public void refreshForm(ActivityAddAccountBinding binding, AccountModel model, AccountModel old) {
        Context context = binding.getRoot().getContext();

        // A non-null connection hides currency and balance input and shows the connection details
        // and status button; a null connection does the reverse.
        binding.lCurrency.setVisibility(model.getConnection() != null ? View.GONE : View.VISIBLE);
        binding.lBalance.setVisibility(model.getConnection() != null ? View.GONE : View.VISIBLE);
        binding.lConnectionDetails.setVisibility(model.getConnection() != null ? View.VISIBLE : View.GONE);
        binding.bStatus.setVisibility(model.getConnection() != null ? View.VISIBLE : View.GONE);
        // The combined row is hidden only when both of its parts are hidden, which, given the
        // lines above, happens only for accounts with a connection.
        binding.lCurrencyAndBalance.setVisibility(binding.lCurrency.getVisibility() == View.GONE &&
                binding.lBalance.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);

        // Runs for both kinds of account, before any connection-specific binding.
        bindBalanceDifference(context, binding, old);

        if (model.getConnection() != null) {
            // bindConnectionStatus hides bStatus again first, so the button shown above stays
            // visible only for INACTIVE or ERROR connections.
            bindConnectionStatus(context, binding, model.getConnection());
            bindConnectionAccount(context, binding, model.getConnection());
        }
    }

    /**
     * The old and difference rows appear only when an old snapshot is given and the current model
     * exists and is loaded. For example, a null old or an unloaded model hides both rows and uses
     * the plain balance label.
     */
    private void bindBalanceDifference(Context context, ActivityAddAccountBinding binding, AccountModel old) {
        if (old != null && model != null && model.isLoaded()) {
            binding.lBalanceOld.setVisibility(View.VISIBLE);
            binding.lBalanceDifference.setVisibility(View.VISIBLE);
            binding.tvBalanceLabel.setText(context.getString(R.string.account_add_new_balance));
        } else {
            binding.lBalanceOld.setVisibility(View.GONE);
            binding.lBalanceDifference.setVisibility(View.GONE);
            binding.tvBalanceLabel.setText(context.getString(R.string.account_add_edit_balance));
        }
    }

    private void bindConnectionAccount(Context context, ActivityAddAccountBinding binding, AccountConnectionModel model) {
        binding.tvConnection.setText(context.getString(R.string.account_add_connection_sync, model.name()));
    }

    /**
     * Both status views are reset to hidden first, so any status other than INACTIVE or ERROR
     * leaves them hidden even if an earlier refresh showed them.
     */
    private void bindConnectionStatus(Context context, ActivityAddAccountBinding binding, AccountConnectionModel model) {
        binding.lStatus.setVisibility(View.GONE);
        binding.bStatus.setVisibility(View.GONE);

        if (model.status() == AccountConnectionModel.Status.INACTIVE ||
                model.status() == AccountConnectionModel.Status.ERROR) {
            // The same red tints both the icon and the text; changeDrawableColor acts on the
            // drawable just set, so setImageResource must run first.
            int color = ContextCompat.getColor(context, R.color.telbelia_red);

            binding.ivStatus.setImageResource(R.drawable.telbelia_2_icon_warning_outline);
            UiHelper.changeDrawableColor(binding.ivStatus.getDrawable(), color);
            binding.tvStatus.setTextColor(color);
            binding.lStatus.setVisibility(View.VISIBLE);
            binding.bStatus.setVisibility(View.VISIBLE);
            // The status enum is stored as the button's tag, so code holding the button can read
            // which case it shows.
            binding.bStatus.setTag(model.status());

            if (model.status() == AccountConnectionModel.Status.INACTIVE) {
                binding.tvStatus.setText(R.string.bank_connection_medici_expired);
                binding.bStatus.setText(R.string.bank_connection_upgrade);
            } else if (model.status() == AccountConnectionModel.Status.ERROR) {
                binding.tvStatus.setText(R.string.bank_connection_error);
                binding.bStatus.setText(R.string.bank_connection_update_credentials);
            }
        }
    }

    /**
     * The form keeps this reference rather than a copy, so prepare's trimming also changes the
     * caller's model. It must be called before prepare, validate or refreshForm.
     */
    public void setModel(AccountModel model) {
        this.model = model;
    }

}
