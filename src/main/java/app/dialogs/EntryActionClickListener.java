/*
 * Runs one of several EditTransactionFragment actions on a click, chosen by the actionId given at
 * construction. The actions are: creating an account for the source or target list, picking a
 * currency, opening the keypad for either amount, saving, or showing a keypad fragment. Activities
 * are started from the fragment with request codes 1, 2, 5, 6 and 7, which tell the results apart
 * when they return to it.
 */
package app.dialogs;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.KeypadActivity;
import com.garlalio.android.expensoor.activities.SelectCurrencyActivity;
import com.garlalio.android.expensoor.activities.account.AccountAddActivity;
import com.garlalio.android.expensoor.activities.entry.edit.AddEntryActivity;

import app.dialog.AccountLimitType;
import app.dialog.AddEntryFragment;
import app.dialog.ProLimitDialog;
import factories.KeypadSettingsFactory;
import app.keypad.KeypadSettings;
import ui.Amount;

import java.math.BigDecimal;

public final class EntryActionClickListener implements View.OnClickListener {
    public final EditTransactionFragment fragment;
    public final int actionId;

    public EntryActionClickListener(EditTransactionFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                EditTransactionFragment context0 = fragment;
                // When the user's accounts are limited, a ProLimitDialog is shown instead, tagged
                // "limit_accounts_from" here and "limit_accounts_to" for action 1. Otherwise the
                // account screen opens, prefilled with that list's current search query.
                if (context0.preferences.currentUser.isAccountsLimited())
                    ProLimitDialog.newInstance(AccountLimitType.ACCOUNT).show(fragment.getChildFragmentManager(), "limit_accounts_from");
                else
                    context0.startActivityForResult(AccountAddActivity.newIntent(context0.getActivity().getBaseContext(), context0.fromAccountsList.getSearchQuery()), 1);
                break;
            case 1:
                EditTransactionFragment context1 = fragment;
                if (context1.preferences.currentUser.isAccountsLimited())
                    ProLimitDialog.newInstance(AccountLimitType.ACCOUNT).show(fragment.getChildFragmentManager(), "limit_accounts_to");
                else
                    context1.startActivityForResult(AccountAddActivity.newIntent(context1.getActivity().getBaseContext(), context1.toAccountsList.getSearchQuery()), 2);
                break;
            case 2:
                EditTransactionFragment context2 = fragment;
                final FragmentActivity activity = context2.getActivity();
                // The fragment's main currency goes along as the reference, and exchange rate
                // editing is left enabled.
                final Amount referenceCurrency = context2.mainCurrency();
                final Intent changeCurrencyIntent = new Intent(activity, SelectCurrencyActivity.class);
                changeCurrencyIntent.putExtra("reference_currency", referenceCurrency);
                changeCurrencyIntent.putExtra("disable_exchange_rate_edit", false);
                changeCurrencyIntent.putExtra("theme", R.style.AppTheme);
                context2.startActivityForResult(changeCurrencyIntent, 5);
                break;
            case 3:
                EditTransactionFragment context3 = fragment;
                // The keypad is seeded with the formatOptions Amount, the absolute source amount
                // and the currency of the account selected in the source list. A source amount of
                // -12.50 is therefore passed as 12.50.
                final KeypadSettings keypadSettings = KeypadSettingsFactory.create(
                        (Amount) context3.entry.formatOptions.value,
                        ((BigDecimal) context3.entry.stateHolder.sourceField.value).abs(),
                        context3.getAccountState(context3.fromAccountsList,
                                (String) context3.entry.accountField.value).currency);
                final Intent keypadIntent = KeypadActivity.createIntent(context3.getActivity().getBaseContext(),
                        keypadSettings);
                context3.startActivityForResult(keypadIntent, 6);
                break;
            // Action 4 saves through the host, which must be an AddEntryActivity.
            case 4: ((AddEntryActivity) fragment.getActivity()).save(); break;
            case 5:
                EditTransactionFragment context = fragment;
                // Mirrors action 3 for the target side: the Amount in sourceHolder.state, and the
                // account id in sourceHolder.passwordState looked up in the target list.
                final KeypadSettings drawerKeypadArgs = KeypadSettingsFactory.create(
                        (Amount) context.entry.sourceHolder.state.value,
                        ((BigDecimal) context.entry.stateHolder.sourceField.value).abs(),
                        context.getAccountState(context.toAccountsList, (String) context.entry.sourceHolder.passwordState.value).currency);
                final Intent intentKeypadTo = KeypadActivity.createIntent(context.getActivity().getBaseContext(), drawerKeypadArgs);
                context.startActivityForResult(intentKeypadTo, 7);
                break;
            // Any other id, negatives included, shows an AddEntryFragment through the host
            // activity with the tags "keypad" and "commonForm".
            default:
                AddEntryActivity parentActivity = (AddEntryActivity) fragment.getActivity();
                parentActivity.showFragment("keypad", new AddEntryFragment(), "commonForm");
                break;
        }
    }
}
