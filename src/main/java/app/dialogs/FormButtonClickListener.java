/*
 * One click handler serves several form buttons, with action choosing the behaviour. Action 0
 * shows the keypad fragment, 1 opens currency selection with request code 1, and any other value
 * calls save on the host. Actions other than 1 cast the host to AddEntryActivity.
 */
package app.dialogs;

import android.view.View;

import app.dialog.AddEntryFragment;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.SelectCurrencyActivity;
import com.garlalio.android.expensoor.activities.entry.edit.AddEntryActivity;
import ui.Account2;
import ui.Amount;

public final class FormButtonClickListener implements View.OnClickListener {

    public final int action;
    public final EditEntryFragment fragment;

    public FormButtonClickListener(EditEntryFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((AddEntryActivity) fragment.getActivity()).showFragment("keypad", new AddEntryFragment(), "commonForm");
                break;
            case 1:
                EditEntryFragment fragment = this.fragment;
                String str = (String) fragment.entry.accountField.b;
                Account2 account2 = str == null ? null : new Account2(fragment.getActivity(), str);
                // The offered currency defaults to the user's main currency. It switches to the
                // account's currency only when an account is selected and the two currency names
                // differ.
                Amount currency = new Amount(fragment.preferences.currentUser.getCurrencySettings());
                if (account2 != null && !account2.currency.name.equals(currency.name)) {
                    currency = account2.currency;
                }
                // Ordinal 1 opens the picker with the green theme; every other type uses AppTheme.
                fragment.startActivityForResult(SelectCurrencyActivity.createIntent(fragment.getActivity(), currency, fragment.entry.entryType.ordinal() != 1 ? R.style.AppTheme : R.style.AppTheme_Green), 1);
                break;
            default:
                ((AddEntryActivity) this.fragment.getActivity()).save();
                break;
        }
    }
}
