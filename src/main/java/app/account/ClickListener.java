/*
 * One listener class serves every clickable view of the account screen. The code fixed at
 * construction picks the branch on each click. Branches open an edit dialog or a keypad, start
 * another screen with the account or its connection id, or ask the activity's subscriptions to
 * reconnect.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.SelectCurrencyActivity;
import com.garlalio.android.expensoor.activities.account.AccountAddActivity;
import com.garlalio.android.expensoor.activities.account.delete.AccountDeleteActivity;
import com.garlalio.android.expensoor.activities.account.merge.mvp.MergeAccountsActivity;
import com.garlalio.android.expensoor.activities.onboarding.mvp.UpgradeToMediciActivity;
import com.garlalio.android.expensoor.bank.mvp.connection.edit.BankConnectionEditActivity;

import java.math.BigDecimal;

import app.pdf.ViewUtils;
import app.ui.widget.EditTextDialog;
import ui.Account2;
import ui.ConnectionStatus;

/**
 * Clicks of the account screen, told apart by code: 0 back, 1 and 2 the name, 3 the balance, 4 the
 * account limit, 5 the currency, 6 the bank connection, 7 the reconnect button, 8 delete, 9 merge.
 */
public final class ClickListener implements View.OnClickListener {
    public final AccountAddActivity activity;
    public final int code;

    public ClickListener(AccountAddActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        // The account is read when the click happens, not when the listener is built, so later
        // changes to activity.account are seen.
        Account2 account = activity.account;
        switch (code) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
            case 2:
                // The dialog opens prefilled with the account's current name.
                EditTextDialog.newInstance(activity.getString(R.string.account_add_edit_name), activity.getString(R.string.account_add_edit_name_hint), account.name)
                        .show(activity.getSupportFragmentManager(), "edit_text_dialog_tag");
                return;
            case 3: {
                // A pending account takes precedence, so an edited balance that has not been saved
                // is shown again rather than the stored one.
                Account2 shown = activity.pendingAccount != null ? activity.pendingAccount : account;
                // A null balance opens the keypad at zero. The request codes differ, 321 here and
                // 322 for the limit.
                AccountAddActivity.openKeypad(activity, shown.balance == null ? BigDecimal.ZERO : shown.balance, shown.currency, 321);
                return;
            }
            case 4:
                AccountAddActivity.openKeypad(activity, account.accountLimit == null ? BigDecimal.ZERO : account.accountLimit, account.currency, 322);
                return;
            case 5:
                // Started for a result with request code 1, prefilled with the account's current
                // currency.
                activity.startActivityForResult(SelectCurrencyActivity.createIntent(activity, account.currency, R.style.AppTheme), 1);
                return;
            case 6: {
                // An account without a bank connection makes this click do nothing.
                if (account.connection == null) {
                    return;
                }
                Intent intent = new Intent(activity, BankConnectionEditActivity.class);
                intent.putExtra("intent_bank_connection_id_tag", account.connection.connectionId);
                activity.startActivity(intent);
                return;
            }
            case 8:
                activity.startActivity(new Intent(activity, AccountDeleteActivity.class).putExtra("intent_value_account", account));
                return;
            case 9:
                activity.startActivity(new Intent(activity, MergeAccountsActivity.class).putExtra("intent_value_account", account));
                return;
            // Code 7, and any code not listed above, lands here.
            default:
                // The button's tag holds the status bindAccountView found: an expired plan
                // upgrades, a failing connection asks the bank to authorise again.
                if (view.getTag() == ConnectionStatus.INACTIVE) {
                    activity.startActivity(new Intent(activity, UpgradeToMediciActivity.class));
                } else if (account.connection != null) {
                    // The theme string follows night mode: "dark" when it is on, "light"
                    // otherwise.
                    activity.subscriptions.reconnect(account.connection.connectionId, ViewUtils.isNightMode(activity) ? "dark" : "light");
                }
        }
    }
}
