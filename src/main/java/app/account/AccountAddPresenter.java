package app.account;

import android.content.Context;

import com.garlalio.android.expensoor.R;

import java.math.BigDecimal;
import java.util.HashMap;

import app.validation.ValidatingAction;
import app.validation.ValidationResult;
import ui.Account2;

/**
 * Checks the account being added or edited before it is saved: a name, a currency with a rate,
 * a starting balance within bounds and a name no other account has. The first failing rule is
 * shown to the user.
 */
public final class AccountAddPresenter extends ValidatingAction {
    public Account2 account;
    public final Validator validator = new Validator();

    public void attach(Context context) {
        execute(context);
    }

    @Override
    public void prepare() {
        if (account.name != null) {
            account.name = account.name.trim();
        }
    }

    @Override
    public ValidationResult createResult(Context context) {
        ValidationResult result = new ValidationResult();
        BigDecimal initialBalance = account.initialBalance == null ? BigDecimal.ZERO : account.initialBalance;
        if (account.name == null || account.name.isEmpty()) {
            result.addMessage(context.getString(R.string.account_add_edit_error_name));
        } else if (account.currency == null || account.currency.rate == null || account.currency.rate.signum() == 0) {
            result.addMessage(context.getString(R.string.account_add_edit_error_currency));
        } else if (initialBalance.compareTo(MAX_AMOUNT) > 0 || initialBalance.compareTo(MIN_AMOUNT) < 0) {
            result.addMessage(context.getString(R.string.account_add_edit_error_initial_balance));
        } else {
            HashMap<String, String> name = new HashMap<>();
            name.put("name", account.name);
            if (account.existsMatching(name)) {
                result.addMessage(context.getString(R.string.account_add_edit_error_exists));
            }
        }
        return result;
    }

    /** Whether the last check found a problem. */
    public final class Validator {
        public boolean hasErrors() {
            return result != null && result.hasMessages();
        }
    }
}
