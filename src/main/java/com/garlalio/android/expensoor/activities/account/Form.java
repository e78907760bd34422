/*
 * Validation form for AccountModel, used by AddAccountActivity before saving. prepare trims the
 * model's name in place. validate adds at most one error, testing in order: empty name, zero
 * currency rate, initial balance outside MIN_AMOUNT..MAX_AMOUNT, and a duplicate name. setModel
 * must be called before either method runs, because both dereference model.
 */
package com.garlalio.android.expensoor.activities.account;

import android.content.Context;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.forms.BaseForm;
import com.garlalio.android.expensoor.forms.ValidationErrors;
import com.garlalio.android.expensoor.model.AccountModel;
import com.garlalio.android.expensoor.utils.NumberHelper;

public class Form extends BaseForm {

  private AccountModel model;

  @Override
  protected void prepare() {
    super.prepare();

    // Trims the shared model itself, so a name made only of spaces becomes empty and fails the
    // first check.
    model.setName(model.getName().trim());
  }

  @Override
  protected ValidationErrors validate(Context context) {
    ValidationErrors errors = super.validate(context);

    // Because this is an else-if chain, only the first failing rule is reported, and the
    // duplicate-name lookup runs only when all earlier checks pass. An empty name and a duplicate
    // name give the same message.
    if (model.getName().isEmpty()) {
      errors.addError(context.getResources().getString(R.string.account_add_edit_error_name));
    }
    else if (NumberHelper.equalsZero(model.getCurrency().getRate())) {
      errors.addError(context.getResources().getString(R.string.account_add_edit_error_currency));
    }
    else if (NumberHelper.isGreater(model.getInitialBalance(), MAX_AMOUNT) || NumberHelper.isLess(model.getInitialBalance(), MIN_AMOUNT)) {
      errors.addError(context.getResources().getString(R.string.account_add_edit_error_initial_balance));
    }
    else if (model.hasDuplicate("name", model.getName())) {
      errors.addError(context.getResources().getString(R.string.account_add_edit_error_name));
    }

    return errors;
  }

  public void setModel(AccountModel model) {
    this.model = model;
  }
}
